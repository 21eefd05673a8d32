/*
 * Exercises the group-permission link endpoints as group 900: listing a group's links, and
 * reading, creating and deleting one link. Each link carries its permission's value, read through
 * the formula from the permissions table. A refused link answers 200 with code 01 and writes
 * nothing.
 */
package com.ap.greenpole.usermodule;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class UserGroupPermissionControllerTest extends ApiTest {

    @Test
    void listsTheLinksOfAGroupWithTheirValues() throws Exception {
        // Group 901 has one link, to permission 906. Its value comes from the permissions table,
        // not from the link row.
        send(200, "00", get("/user_group/permission/list?userGroupId=901"))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].permissionId").value(906))
                .andExpect(jsonPath("$.data[0].value").value("PERMISSION_VIEW_WORKFLOW"));
        // An unknown group gets an empty list with success, not a 404.
        send(200, "00", get("/user_group/permission/list?userGroupId=5")).andExpect(jsonPath("$.data", hasSize(0)));
    }

    @Test
    void getsOneLink() throws Exception {
        // Link 920 reads back with its permission's value.
        send(200, "00", get("/user_group/permission/920")).andExpect(jsonPath("$.data.value").value("PERMISSION_VIEW_WORKFLOW"));
        // An unknown link gives 404.
        send(404, "01", get("/user_group/permission/5"));
    }

    @Test
    void createsALinkOfAnExistingGroupAndPermission() throws Exception {
        // Linking group 901 to permission 907 succeeds, and the group then has two links.
        send(200, "00", post("/user_group/permission"), "{\"userGroupId\": 901, \"permissionId\": 907}")
                .andExpect(jsonPath("$.data.id").isNumber());
        send(200, "00", get("/user_group/permission/list?userGroupId=901")).andExpect(jsonPath("$.data[*].value", hasSize(2)));
    }

    @Test
    void refusesALinkToAMissingGroupOrPermission() throws Exception {
        // A missing group gets status 200 with code 01 and empty data.
        send(200, "01", post("/user_group/permission"), "{\"userGroupId\": 5, \"permissionId\": 907}")
                .andExpect(jsonPath("$.data").isEmpty());
        // A missing permission is refused the same way.
        send(200, "01", post("/user_group/permission"), "{\"userGroupId\": 901, \"permissionId\": 5}");
        // Nothing was written by the two refusals, so group 901 still has one link.
        send(200, "00", get("/user_group/permission/list?userGroupId=901")).andExpect(jsonPath("$.data", hasSize(1)));
    }

    @Test
    void deletesALink() throws Exception {
        // Delete returns the removed link; after that, a read and a second delete both give 404.
        send(200, "00", delete("/user_group/permission/920")).andExpect(jsonPath("$.data.permissionId").value(906));
        send(404, "01", get("/user_group/permission/920"));
        send(404, "01", delete("/user_group/permission/920"));
    }
}
