-- Sample directory of the stand-ins; merged at every start.
MERGE INTO PARTY_EMPLOYEE (ID_, ACCOUNT_, NAME_, GROUP_ID_, IS_SUPER_) KEY (ID_) VALUES ('1', 'admin', '超级管理员', NULL, 'Y');
MERGE INTO PARTY_EMPLOYEE (ID_, ACCOUNT_, NAME_, GROUP_ID_, IS_SUPER_) KEY (ID_) VALUES ('2', 'zhangsan', '张三', '10', 'N');
MERGE INTO PARTY_EMPLOYEE (ID_, ACCOUNT_, NAME_, GROUP_ID_, IS_SUPER_) KEY (ID_) VALUES ('3', 'lisi', '李四', '10', 'N');
MERGE INTO PARTY_ENTITY (ID_, NAME_, ALIAS_, PARTY_TYPE_, PARENT_ID_) KEY (ID_) VALUES ('10', '研发部', 'rd', 'org', NULL);
MERGE INTO PARTY_ENTITY (ID_, NAME_, ALIAS_, PARTY_TYPE_, PARENT_ID_) KEY (ID_) VALUES ('20', '审批员', 'approver', 'role', NULL);
MERGE INTO PARTY_ENTITY (ID_, NAME_, ALIAS_, PARTY_TYPE_, PARENT_ID_) KEY (ID_) VALUES ('30', '项目组', 'project', 'group', NULL);
MERGE INTO PARTY_REL (ID_, MAIN_ID_, SUB_ID_, BIZ_) KEY (ID_) VALUES ('101', '10', '2', 'member');
MERGE INTO PARTY_REL (ID_, MAIN_ID_, SUB_ID_, BIZ_) KEY (ID_) VALUES ('102', '10', '3', 'member');
MERGE INTO PARTY_REL (ID_, MAIN_ID_, SUB_ID_, BIZ_) KEY (ID_) VALUES ('103', '10', '2', 'orgManager');
MERGE INTO PARTY_REL (ID_, MAIN_ID_, SUB_ID_, BIZ_) KEY (ID_) VALUES ('104', '20', '3', 'member');
MERGE INTO PARTY_REL (ID_, MAIN_ID_, SUB_ID_, BIZ_) KEY (ID_) VALUES ('105', '30', '2', 'member');
MERGE INTO PARTY_REL (ID_, MAIN_ID_, SUB_ID_, BIZ_) KEY (ID_) VALUES ('106', '30', '3', 'member');
MERGE INTO BO_DEF (ID_, CODE_, NAME_, VERSION_) KEY (ID_) VALUES ('bo1', 'leave', '请假单', 1);
MERGE INTO BO_ATTRIBUTE (ID_, BO_DEF_ID_, CODE_, NAME_, DATA_TYPE_) KEY (ID_) VALUES ('bo1a1', 'bo1', 'days', '天数', 'number');
MERGE INTO BO_ATTRIBUTE (ID_, BO_DEF_ID_, CODE_, NAME_, DATA_TYPE_) KEY (ID_) VALUES ('bo1a2', 'bo1', 'reason', '事由', 'varchar');
MERGE INTO FORM_DEF (ID_, KEY_, NAME_, BO_ID_, BO_CODE_) KEY (ID_) VALUES ('form1', 'leaveForm', '请假表单', 'bo1', 'leave');
MERGE INTO CAT_TYPE (ID_, NAME_, CATEGORY_KEY_) KEY (ID_) VALUES ('type1', '人事流程', 'FLOW_TYPE');
