-- Tables of the stand-ins for the outside servers (organisation, form and business object, category, message).

-- organisation: people (account, name, main org, super user)
CREATE TABLE IF NOT EXISTS PARTY_EMPLOYEE (ID_ VARCHAR(64) PRIMARY KEY, ACCOUNT_ VARCHAR(64), NAME_ VARCHAR(128), GROUP_ID_ VARCHAR(64), IS_SUPER_ VARCHAR(1) DEFAULT 'N');
-- organisation: orgs, roles, groups, positions
CREATE TABLE IF NOT EXISTS PARTY_ENTITY (ID_ VARCHAR(64) PRIMARY KEY, NAME_ VARCHAR(128), ALIAS_ VARCHAR(64), PARTY_TYPE_ VARCHAR(32), PARENT_ID_ VARCHAR(64));
-- organisation: a person in a party (BIZ_ member) or managing an org (BIZ_ orgManager)
CREATE TABLE IF NOT EXISTS PARTY_REL (ID_ VARCHAR(64) PRIMARY KEY, MAIN_ID_ VARCHAR(64), SUB_ID_ VARCHAR(64), BIZ_ VARCHAR(32));

-- form server: business objects with their attributes, forms bound to a business object
CREATE TABLE IF NOT EXISTS BO_DEF (ID_ VARCHAR(64) PRIMARY KEY, CODE_ VARCHAR(64), NAME_ VARCHAR(128), VERSION_ INT);
CREATE TABLE IF NOT EXISTS BO_ATTRIBUTE (ID_ VARCHAR(64) PRIMARY KEY, BO_DEF_ID_ VARCHAR(64), CODE_ VARCHAR(64), NAME_ VARCHAR(128), DATA_TYPE_ VARCHAR(32), FIELD_NAME_ VARCHAR(64));
CREATE TABLE IF NOT EXISTS FORM_DEF (ID_ VARCHAR(64) PRIMARY KEY, KEY_ VARCHAR(64), NAME_ VARCHAR(128), BO_ID_ VARCHAR(64), BO_CODE_ VARCHAR(64));
-- category server: types of a category (CATEGORY_KEY_ FLOW_TYPE: process categories)
CREATE TABLE IF NOT EXISTS CAT_TYPE (ID_ VARCHAR(64) PRIMARY KEY, NAME_ VARCHAR(128), TYPE_KEY_ VARCHAR(64), CATEGORY_KEY_ VARCHAR(64));
-- form server: form fields (FIELD_TYPE_ bpmInstHis links a process instance), the data table of a business object
-- (its data source alias, empty for the default, and key column) and each attribute's column
CREATE TABLE IF NOT EXISTS FORM_FIELD (ID_ VARCHAR(64) PRIMARY KEY, FORM_ID_ VARCHAR(64), NAME_ VARCHAR(64), FIELD_TYPE_ VARCHAR(32));
CREATE TABLE IF NOT EXISTS BO_TABLE (ID_ VARCHAR(64) PRIMARY KEY, BO_DEF_ID_ VARCHAR(64), NAME_ VARCHAR(64), DS_ALIAS_ VARCHAR(64), PK_COLUMN_ VARCHAR(64));
-- code generator: settings of plain tables bound to forms (KEY_NAME_ pk marks the key column)
CREATE TABLE IF NOT EXISTS TABLE_CONFIG (ID_ VARCHAR(64) PRIMARY KEY, TABLE_NAME_ VARCHAR(64), DS_ALIAS_ VARCHAR(64));
CREATE TABLE IF NOT EXISTS FIELD_CONFIG (ID_ VARCHAR(64) PRIMARY KEY, TABLE_ID_ VARCHAR(64), PROP_NAME_ VARCHAR(64), FIELD_ VARCHAR(64), KEY_NAME_ VARCHAR(32));
-- business data: the data table of the sample business object expense (F_LEAVE_INST names a leave instance)
CREATE TABLE IF NOT EXISTS W_EXPENSE (ID_ VARCHAR(64) PRIMARY KEY, F_AMOUNT VARCHAR(32), F_LEAVE_INST VARCHAR(64));
-- form server: business-object instances, their data as JSON (ID_ is the process instance's bizKey)
CREATE TABLE IF NOT EXISTS BO_INSTANCE (ID_ VARCHAR(64) PRIMARY KEY, BO_CODE_ VARCHAR(64), BO_VERSION_ INT, DATA_ CLOB);
