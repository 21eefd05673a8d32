/*
 * Checks the permission aspect end to end. A group that holds the handler's permission passes. A
 * group without it, or a request without the header, gets 403 with code 01, while handlers with no
 * mark stay open.
 */
package com.ap.greenpole.usermodule;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class PreAuthorizePermissionTest extends ApiTest {

    @Test
    void runsAHandlerForAGroupHoldingItsPermission() throws Exception {
        // Group 901 is let through to the workflow list.
        mvc.perform(get("/workflow/list").header("userGroupId", "901")).andExpect(status().isOk());
    }

    @Test
    void refusesAGroupWithoutThePermission() throws Exception {
        // Group 901 lacks PERMISSION_CREATE_WORKFLOW, and the message names it. The later list as
        // group 900 finds no Hiring, which shows the handler never ran.
        mvc.perform(post("/workflow").header("userGroupId", "901").contentType("application/json").content("{\"name\": \"Hiring\"}"))
                .andExpect(status().isForbidden())
                .andExpect(jsonPath("$.code").value("01"))
                .andExpect(jsonPath("$.message", containsString("PERMISSION_CREATE_WORKFLOW")));
        send(200, "00", get("/workflow/list?name=Hiring")).andExpect(jsonPath("$.data.totalElements").value(0));
    }

    @Test
    void refusesACallWithoutTheHeaderButLeavesUnmarkedHandlersOpen() throws Exception {
        // With no header, the marked list is refused with code 01.
        mvc.perform(get("/workflow/list")).andExpect(status().isForbidden()).andExpect(jsonPath("$.code").value("01"));
        // The multiple lookup carries no mark, so it answers 200 even without the header.
        mvc.perform(get("/sub_module/multiple?workflowId=900")).andExpect(status().isOk());
    }
}
