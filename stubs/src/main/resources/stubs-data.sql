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
