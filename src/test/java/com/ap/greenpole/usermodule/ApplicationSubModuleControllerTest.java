/*
 * Drives the sub module endpoints through MockMvc as group 900 against the seeded data. It checks
 * listing with assigned permissions and lookup across several modules. It also checks create,
 * update and delete with their 404, 409 and 400 answers. Each test starts from a fresh seed, so
 * the writes in one test do not reach another.
 */
package com.ap.greenpole.usermodule;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class ApplicationSubModuleControllerTest extends ApiTest {

    @Test
    void listsAndFiltersSubModulesWithTheirPermissionsAssignedToTheGroup() throws Exception {
        // Listing module 900 for group 901, sorted by id, gives Workflows then Groups. Workflows
        // carries 8 permissions and only the view one is assigned; Groups has none assigned to
        // that group.
        send(200, "00", get("/sub_module/list?applicationModuleId=900&userGroupId=901&sort=id"))
                .andExpect(jsonPath("$.data.content[*].name", contains("Workflows", "Groups")))
                .andExpect(jsonPath("$.data.content[0].permissions", hasSize(8)))
                .andExpect(jsonPath("$.data.content[0].permissions[?(@.assigned == true)].value", contains("PERMISSION_VIEW_WORKFLOW")))
                .andExpect(jsonPath("$.data.content[1].permissions[?(@.assigned == true)]", hasSize(0)));
        // Without a module id, every sub module is counted: 3 in all.
        send(200, "00", get("/sub_module/list")).andExpect(jsonPath("$.data.totalElements").value(3));
        // Both filters apply together: a name containing "o" and a description containing "User"
        // leave only Groups.
        send(200, "00", get("/sub_module/list?name=o&description=User"))
                .andExpect(jsonPath("$.data.content[*].name", contains("Groups")));
    }

    @Test
    void getsModulesWithAllTheirSubModulesSkippingUnknownIds() throws Exception {
        // workflowId takes a comma-separated list of module ids, and 5 matches none, so it is
        // skipped. The modules come back in the order asked, Reports then Users. Users carries
        // both of its sub modules, with a permission marked assigned for group 900.
        send(200, "00", get("/sub_module/multiple?workflowId=901,5,900&userGroupId=900"))
                .andExpect(jsonPath("$.data[*].name", contains("Reports", "Users")))
                .andExpect(jsonPath("$.data[1].submodules", hasSize(2)))
                .andExpect(jsonPath("$.data[1].submodules[0].permissions[0].assigned").value(true));
    }

    @Test
    void getsOneSubModule() throws Exception {
        // Sub module 901 is Groups; an unknown id gives 404.
        send(200, "00", get("/sub_module/901")).andExpect(jsonPath("$.data.name").value("Groups"));
        send(404, "01", get("/sub_module/5"));
        // Group 901 is refused with 403 by the permission aspect, so the lookup never runs.
        mvc.perform(get("/sub_module/901").header("userGroupId", "901")).andExpect(status().isForbidden());
    }

    @Test
    void createsASubModuleWithANameUniqueInItsModule() throws Exception {
        // Module 5 does not exist, so creation is refused with 404.
        send(404, "01", post("/sub_module"), "{\"applicationModuleId\": 5, \"name\": \"New\"}");
        // Groups already exists in module 900, so a second Groups there gives 409.
        send(409, "01", post("/sub_module"), "{\"applicationModuleId\": 900, \"name\": \"Groups\"}");
        // A body with no name fails validation with 400. It is sent without send because that
        // answer is not checked for a code.
        mvc.perform(post("/sub_module").header("userGroupId", "900").contentType("application/json")
                .content("{\"applicationModuleId\": 900}")).andExpect(status().isBadRequest());
        // The same name is accepted in module 901, since names only need to be unique within a
        // module, and module 901 then counts 2 sub modules.
        send(200, "00", post("/sub_module"), "{\"applicationModuleId\": 901, \"name\": \"Groups\"}")
                .andExpect(jsonPath("$.data.id").isNumber());
        send(200, "00", get("/sub_module/list?applicationModuleId=901")).andExpect(jsonPath("$.data.totalElements").value(2));
    }

    @Test
    void updatesTheFieldsThatTheBodySets() throws Exception {
        // An unknown id gives 404.
        send(404, "01", patch("/sub_module/5"), "{\"name\": \"New\"}");
        // Renaming 900 to Groups, the name of 901 in the same module, gives 409.
        send(409, "01", patch("/sub_module/900"), "{\"name\": \"Groups\"}");
        // Keeping its own name, Workflows, is not a conflict for 900.
        send(200, "00", patch("/sub_module/900"), "{\"name\": \"Workflows\", \"description\": \"Flows\"}");
        // An id in the body is ignored: the stored id 900 stays and 901 is left as it was.
        send(200, "00", patch("/sub_module/900"), "{\"id\": 901, \"name\": \"Flows\"}")
                .andExpect(jsonPath("$.data.id").value(900));
        // Fields that the body left out keep their stored values: applicationModuleId is still
        // 900, and the description set by the earlier patch remains.
        send(200, "00", get("/sub_module/900"))
                .andExpect(jsonPath("$.data.name").value("Flows"))
                .andExpect(jsonPath("$.data.description").value("Flows"))
                .andExpect(jsonPath("$.data.applicationModuleId").value(900));
        // Sub module 901 still reads as Groups, so the id sent in the body changed nothing there.
        send(200, "00", get("/sub_module/901")).andExpect(jsonPath("$.data.name").value("Groups"));
    }

    @Test
    void deletesASubModule() throws Exception {
        // Delete answers with the removed entity; afterwards a read and a second delete both give
        // 404.
        send(200, "00", delete("/sub_module/902")).andExpect(jsonPath("$.data.name").value("Daily"));
        send(404, "01", get("/sub_module/902"));
        send(404, "01", delete("/sub_module/902"));
    }
}
