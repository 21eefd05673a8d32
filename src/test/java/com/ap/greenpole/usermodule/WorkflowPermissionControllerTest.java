/*
 * Exercises the workflow–permission link endpoints against preset data in which workflow 900 has
 * link 900 to permission 906 and workflow 901 has no links. Each check passes the expected HTTP
 * status and response code to send, and may match JSON paths on the body.
 */
package com.ap.greenpole.usermodule;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class WorkflowPermissionControllerTest extends ApiTest {

    @Test
    void listsTheLinksOfAWorkflow() throws Exception {
        // contains matches the whole sequence, so workflow 900 must list exactly one link.
        send(200, "00", get("/workflow/permission/list?workflowId=900")).andExpect(jsonPath("$.data[*].permissionId", contains(906)));
        send(200, "00", get("/workflow/permission/list?workflowId=901")).andExpect(jsonPath("$.data", hasSize(0)));
    }

    @Test
    void getsOneLink() throws Exception {
        send(200, "00", get("/workflow/permission/900")).andExpect(jsonPath("$.data.workflowId").value(900));
        // An unknown link id gives HTTP 404 with code "01".
        send(404, "01", get("/workflow/permission/5"));
    }

    @Test
    void createsALinkOfAnExistingWorkflowAndPermission() throws Exception {
        // An unknown workflow or permission is refused with HTTP 200 but code "01".
        send(200, "01", post("/workflow/permission"), "{\"workflowId\": 5, \"permissionId\": 906}");
        send(200, "01", post("/workflow/permission"), "{\"workflowId\": 901, \"permissionId\": 5}");
        // Confirms that the refused requests created nothing, so the later count of one comes only
        // from the successful create.
        send(200, "00", get("/workflow/permission/list?workflowId=901")).andExpect(jsonPath("$.data", hasSize(0)));
        send(200, "00", post("/workflow/permission"), "{\"workflowId\": 901, \"permissionId\": 906}")
                .andExpect(jsonPath("$.data.id").isNumber());
        send(200, "00", get("/workflow/permission/list?workflowId=901")).andExpect(jsonPath("$.data", hasSize(1)));
    }

    @Test
    void deletesALink() throws Exception {
        // Delete returns the removed link, which is why its permissionId can still be read.
        send(200, "00", delete("/workflow/permission/900")).andExpect(jsonPath("$.data.permissionId").value(906));
        send(404, "01", get("/workflow/permission/900"));
        // A second delete of the same id fails with 404.
        send(404, "01", delete("/workflow/permission/900"));
    }
}
