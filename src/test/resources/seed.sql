DELETE FROM application_modules;
DELETE FROM application_sub_modules;
DELETE FROM permissions;
DELETE FROM user_groups;
DELETE FROM user_group_permission_pivot;
DELETE FROM workflows;
DELETE FROM workflow_roles;
DELETE FROM workflow_and_role_pivot;
DELETE FROM workflow_permissions;

-- Group 900 holds every permission of the module, group 901 only PERMISSION_VIEW_WORKFLOW.
INSERT INTO user_groups (id, name) VALUES (900, 'admins'), (901, 'viewers');
INSERT INTO application_modules (id, name, description) VALUES (900, 'Users', 'User administration'), (901, 'Reports', NULL);
INSERT INTO application_sub_modules (id, application_module_id, name, description)
VALUES (900, 900, 'Workflows', 'Workflow screens'), (901, 900, 'Groups', 'User group screens'), (902, 901, 'Daily', NULL);
INSERT INTO permissions (id, name, value, description, application_sub_module_id) VALUES
    (900, 'View sub modules', 'PERMISSION_VIEW_APPLICATION_SUB_MODULE', NULL, 901),
    (901, 'Create sub modules', 'PERMISSION_CREATE_APPLICATION_SUB_MODULE', NULL, 901),
    (902, 'Modify sub modules', 'PERMISSION_MODIFY_APPLICATION_SUB_MODULE', NULL, 901),
    (903, 'View group permissions', 'PERMISSION_VIEW_USER_GRPUP_PERMISSION', NULL, 901),
    (904, 'Assign group permissions', 'PERMISSION_ASSIGN_USER_GRPUP_PERMISSION', NULL, 901),
    (905, 'Modify group permissions', 'PERMISSION_MODIFY_USER_GRPUP_PERMISSION', NULL, 901),
    (906, 'View workflows', 'PERMISSION_VIEW_WORKFLOW', NULL, 900),
    (907, 'Create workflows', 'PERMISSION_CREATE_WORKFLOW', NULL, 900),
    (908, 'Modify workflows', 'PERMISSION_MODIFY_WORKFLOW', NULL, 900),
    (909, 'Assign workflow roles', 'PERMISSION_ADD_USER_TO_WORKFLOW_ROLE', NULL, 900),
    (910, 'Remove workflow roles', 'PERMISSION_REMOVE_ROLE_FROM_WORKFLOW_ROLE', NULL, 900),
    (911, 'View workflow permissions', 'PERMISSION_VIEW_WORKFLOW_PERMISSION', NULL, 900),
    (912, 'Assign workflow permissions', 'PERMISSION_ASSIGN_WORKFLOW_PERMISSION', NULL, 900),
    (913, 'Modify workflow permissions', 'PERMISSION_MODIFY_WORKFLOW_PERMISSION', NULL, 900);
INSERT INTO user_group_permission_pivot (id, permission_id, user_group_id)
SELECT id, id, 900 FROM permissions;
INSERT INTO user_group_permission_pivot (id, permission_id, user_group_id) VALUES (920, 906, 901);
INSERT INTO workflows (id, name, levels, active) VALUES (900, 'Onboarding', 2, TRUE), (901, 'Offboarding', 3, FALSE);
INSERT INTO workflow_roles (id, name) VALUES (900, 'Approver'), (901, 'Reviewer');
INSERT INTO workflow_and_role_pivot (id, workflow_id, workflow_role_id) VALUES (900, 900, 900);
INSERT INTO workflow_permissions (id, workflow_id, permission_id) VALUES (900, 900, 906);
