package com.ap.greenpole.usermodule;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Runs the whole service on H2, seeded before each test by seed.sql; group 900 holds every
 * permission.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:usermodule;MODE=PostgreSQL;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
@Sql("/seed.sql")
public abstract class ApiTest {

    @Autowired
    protected MockMvc mvc;

    /**
     * Sends the request as group 900 with the JSON body, if any, and expects the status and code.
     */
    protected ResultActions send(int status, String code, MockHttpServletRequestBuilder request, String... json) throws Exception {
        return mvc.perform(request.header("userGroupId", "900").contentType(MediaType.APPLICATION_JSON).content(String.join("", json)))
                .andExpect(status().is(status))
                .andExpect(jsonPath("$.code").value(code));
    }
}
