/*
 * Drives the workflow endpoints as group 900 against the seed. It covers filtered listing, lookup,
 * creation and patching with unique names, the active switch, and deletion. It also covers
 * assigning and removing roles. A repeated or missing role assignment answers 200 with code 01
 * rather than an error status.
 */
package com.ap.greenpole.usermodule;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class WorkflowControllerTest extends ApiTest {

    @Test
    void listsAndFiltersWorkflows() throws Exception {
        // Sorted by id, the seed holds Onboarding then Offboarding.
        send(200, "00", get("/workflow/list?sort=id")).andExpect(jsonPath("$.data.content[*].name", contains("Onboarding", "Offboarding")));
        // Only Onboarding contains "On".
        send(200, "00", get("/workflow/list?name=On")).andExpect(jsonPath("$.data.content[*].name", contains("Onboarding")));
        // Both names contain "boarding", but only Offboarding has 3 levels, so the two filters
        // together leave it alone.
        send(200, "00", get("/workflow/list?name=boarding&levels=3")).andExpect(jsonPath("$.data.content[*].name", contains("Offboarding")));
    }

    @Test
    void getsOneWorkflow() throws Exception {
        // Workflow 900 has 2 levels.
        send(200, "00", get("/workflow/900")).andExpect(jsonPath("$.data.levels").value(2));
        // An unknown id gives 404.
        send(404, "01", get("/workflow/5"));
        // Group 902 is refused with 403 when reading one workflow.
        mvc.perform(get("/workflow/900").header("userGroupId", "902")).andExpect(status().isForbidden());
    }

    @Test
    void createsAWorkflowWithAnUnusedName() throws Exception {
        // A name already in use gives 409.
        send(409, "01", post("/workflow"), "{\"name\": \"Onboarding\", \"levels\": 1}");
        // A body without a name fails validation with 400; it is checked without send because no
        // code is expected.
        mvc.perform(post("/workflow").header("userGroupId", "900").contentType("application/json").content("{\"levels\": 1}"))
                .andExpect(status().isBadRequest());
        // The new workflow is then found with the levels and active flag it was given.
        send(200, "00", post("/workflow"), "{\"name\": \"Hiring\", \"levels\": 4, \"active\": true}");
        send(200, "00", get("/workflow/list?name=Hiring&levels=4")).andExpect(jsonPath("$.data.content[0].active").value(true));
    }

    @Test
    void updatesTheFieldsThatTheBodySetsAndKeepsTheRest() throws Exception {
        // An unknown id gives 404.
        send(404, "01", patch("/workflow/5"), "{\"name\": \"Hiring\"}");
        // Giving 901 the name Onboarding, which belongs to 900, gives 409.
        send(409, "01", patch("/workflow/901"), "{\"name\": \"Onboarding\"}");
        // Workflow 900 may keep its own name while changing levels to 5.
        send(200, "00", patch("/workflow/900"), "{\"name\": \"Onboarding\", \"levels\": 5}");
        // Renaming to Hiring leaves levels at 5 and active at its stored true, as the reads below
        // assert.
        send(200, "00", patch("/workflow/900"), "{\"name\": \"Hiring\"}");
        send(200, "00", get("/workflow/900"))
                .andExpect(jsonPath("$.data.name").value("Hiring"))
                .andExpect(jsonPath("$.data.levels").value(5))
                .andExpect(jsonPath("$.data.active").value(true));
    }

    @Test
    void setsTheActiveStatus() throws Exception {
        // An unknown id gives 404.
        send(404, "01", patch("/workflow/activate/5"), "{\"active\": false}");
        // An empty body leaves active reading true.
        send(200, "00", patch("/workflow/activate/900"), "{}").andExpect(jsonPath("$.data.active").value(true));
        // Sending false turns the workflow off, and a later read confirms it.
        send(200, "00", patch("/workflow/activate/900"), "{\"active\": false}");
        send(200, "00", get("/workflow/900")).andExpect(jsonPath("$.data.active").value(false));
    }

    @Test
    void deletesAWorkflow() throws Exception {
        // Delete answers with the removed Offboarding; afterwards a read and a second delete both
        // give 404.
        send(200, "00", delete("/workflow/901")).andExpect(jsonPath("$.data.name").value("Offboarding"));
        send(404, "01", get("/workflow/901"));
        send(404, "01", delete("/workflow/901"));
    }

    @Test
    void assignsARoleToAWorkflowOnce() throws Exception {
        // Workflow 900 already has role 900, so assigning it again answers 200 with code 01.
        send(200, "01", post("/workflow/assignRole"), "{\"workflowId\": 900, \"workflowRoleId\": 900}");
        // An unknown workflow gives 404.
        send(404, "01", post("/workflow/assignRole"), "{\"workflowId\": 5, \"workflowRoleId\": 901}");
        // An unknown role gives 404.
        send(404, "01", post("/workflow/assignRole"), "{\"workflowId\": 900, \"workflowRoleId\": 5}");
        // Role 901 is assigned with a new link id.
        send(200, "00", post("/workflow/assignRole"), "{\"workflowId\": 900, \"workflowRoleId\": 901}")
                .andExpect(jsonPath("$.data.id").isNumber());
        // Repeating the same assignment gives code 01.
        send(200, "01", post("/workflow/assignRole"), "{\"workflowId\": 900, \"workflowRoleId\": 901}");
    }

    @Test
    void removesAnAssignedRole() throws Exception {
        // Removing role 901, which was never assigned, gives code 01.
        send(200, "01", delete("/workflow/removeRole"), "{\"workflowId\": 900, \"workflowRoleId\": 901}");
        // Removing role 900 returns the deleted link, whose id is 900.
        send(200, "00", delete("/workflow/removeRole"), "{\"workflowId\": 900, \"workflowRoleId\": 900}")
                .andExpect(jsonPath("$.data.id").value(900));
        // Removing the same role a second time gives code 01.
        send(200, "01", delete("/workflow/removeRole"), "{\"workflowId\": 900, \"workflowRoleId\": 900}");
    }
}
