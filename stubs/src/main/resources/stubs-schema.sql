-- Tables of the stand-ins for the outside servers (organisation, form and business object, category, message).

-- organisation: people (account, name, main org, super user)
CREATE TABLE IF NOT EXISTS PARTY_EMPLOYEE (ID_ VARCHAR(64) PRIMARY KEY, ACCOUNT_ VARCHAR(64), NAME_ VARCHAR(128), GROUP_ID_ VARCHAR(64), IS_SUPER_ VARCHAR(1) DEFAULT 'N');
-- organisation: orgs, roles, groups, positions
CREATE TABLE IF NOT EXISTS PARTY_ENTITY (ID_ VARCHAR(64) PRIMARY KEY, NAME_ VARCHAR(128), ALIAS_ VARCHAR(64), PARTY_TYPE_ VARCHAR(32), PARENT_ID_ VARCHAR(64));
-- organisation: a person in a party (BIZ_ member) or managing an org (BIZ_ orgManager)
CREATE TABLE IF NOT EXISTS PARTY_REL (ID_ VARCHAR(64) PRIMARY KEY, MAIN_ID_ VARCHAR(64), SUB_ID_ VARCHAR(64), BIZ_ VARCHAR(32));
