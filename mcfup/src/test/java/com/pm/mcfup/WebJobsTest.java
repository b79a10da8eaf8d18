/*
 * Calls the application's HTTP endpoints through MockMvc with the security filter chain in place,
 * using the staging settings. Each test creates its own data through post as a signed-in admin and
 * reads the results back as JSON. The assertions therefore rely on new rows getting higher ids and
 * on campaign pages listing the highest id first. The notifications listener is started once for
 * the whole class so that the preview test gets an answer.
 */
package com.pm.mcfup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.springSecurity;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pm.mcfup.config.WebConfig;
import com.trend4web.notifications.NotificationsStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.util.NestedServletException;

/**
 * The HTTP jobs through the application's own configuration, with the staging settings, against
 * the PostgreSQL and RabbitMQ that scripts/services.sh starts.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = WebConfig.class)
@ActiveProfiles("staging")
public class WebJobsTest {

    @Autowired private WebApplicationContext context;
    private MockMvc mvc;

    @BeforeClass
    public static void startNotifications() {
        // Runs once, before any test, so that preview requests have something answering on the
        // broker.
        NotificationsStandIn.main(new String[0]);
    }

    @Before
    public void setUp() {
        // springSecurity() puts the springSecurityFilterChain in front of the controllers, so
        // sign-in redirects, form login and CSRF checks really take place.
        mvc = MockMvcBuilders.webAppContextSetup(context).apply(springSecurity()).build();
    }

    /**
     * Posts as user admin with a CSRF token, so neither sign-in nor the CSRF check blocks the
     * request. params alternate name and value: post("/campaign/0", "name", "First", "maxSize",
     * "5") sends name=First and maxSize=5, and an odd count throws ArrayIndexOutOfBoundsException.
     * The status must be 200, and the body is returned as text, which is the new id when creating.
     */
    private String post(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).with(user("admin")).with(csrf());
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    /**
     * Sends a GET as admin and parses the body without checking the status. An exception thrown
     * inside a controller still reaches the caller, wrapped by MockMvc in NestedServletException,
     * and the step test relies on that.
     */
    private JsonNode json(String url) throws Exception {
        return new ObjectMapper().readTree(
            mvc.perform(get(url).with(user("admin"))).andReturn().getResponse().getContentAsString());
    }

    @Test
    public void healthChecksAreOpenAndHidePasswords() throws Exception {
        // No user is attached because /ok has to answer signed out; its text has one name=value
        // line per setting, with the password settings left out.
        String ok = mvc.perform(get("/ok")).andReturn().getResponse().getContentAsString();
        assertThat(ok, containsString("dbUser=mcfup\n"));
        assertThat(ok, not(containsString("dbPwd")));
        assertThat(ok, not(containsString("uiPassword")));
        // /okfull answers with the plain text ok.
        mvc.perform(get("/okfull")).andExpect(content().string("ok"));
    }

    @Test
    public void signInLandsOnHomeWithTheUsersName() throws Exception {
        // Signed out, a protected page redirects to the sign-in page, given as a full URL.
        mvc.perform(get("/home")).andExpect(redirectedUrl("http://localhost/signin"));
        // A wrong password goes back to /signin?error, Spring Security's default failure target
        // for a login page at /signin.
        mvc.perform(formLogin("/signin").user("admin").password("wrong")).andExpect(redirectedUrl("/signin?error"));
        // An error parameter, even an empty one, puts an empty error attribute in the model of the
        // sign-in view.
        mvc.perform(get("/signin").param("error", "")).andExpect(model().attribute("error", ""))
            .andExpect(forwardedUrl("/WEB-INF/views/auth/signin.jsp"));
        // admin/admin are the staging credentials; the session from a successful login carries the
        // security context into the next request.
        MockHttpSession session = (MockHttpSession) mvc.perform(formLogin("/signin").user("admin").password("admin"))
            .andExpect(redirectedUrl("/home")).andReturn().getRequest().getSession();
        // The home view gets the signed-in user's name as loggedUsername.
        mvc.perform(get("/home").session(session)).andExpect(model().attribute("loggedUsername", "admin"))
            .andExpect(forwardedUrl("/WEB-INF/views/home.jsp"));
    }

    @Test
    public void campaignsAreCreatedUpdatedAndListedHighestIdFirst() throws Exception {
        // Posting to /campaign/0 creates a campaign and answers with its new id as text.
        String first = post("/campaign/0", "name", "First", "maxSize", "5");
        // The form parameter is testingMode, while the JSON field read back below is testing.
        String second = post("/campaign/0", "name", "Second", "testingMode", "true");
        // Posting to an existing id updates that campaign and answers with the same id.
        assertEquals(second, post("/campaign/" + second, "name", "Second renamed", "enableAutoSend", "true"));
        // Spring Data's page JSON puts the rows under content; page 0 of size 2 holds the two
        // campaigns just made, highest id first.
        JsonNode page = json("/listCampaigns?page=0&size=2").get("content");
        assertEquals(2, page.size());
        assertEquals(second, page.get(0).get("id").asText());
        assertEquals("Second renamed", page.get(0).get("name").asText());
        assertTrue(page.get(0).get("enableAutoSend").asBoolean());
        // The update sent no testingMode, and testing reads false afterwards: the update sets the
        // flags from the request and does not keep the old values.
        assertFalse(page.get(0).get("testing").asBoolean());
        assertEquals(first, page.get(1).get("id").asText());
        // The maxSize given at creation, 5, is still there after the other campaign's update.
        assertEquals(5, page.get(1).get("maxSize").asInt());
    }

    @Test
    public void stepsComeByAscendingDelayAndStayWithTheirCampaign() throws Exception {
        String campaign = post("/campaign/0", "name", "With steps");
        String other = post("/campaign/0", "name", "Other");
        // later is created first, with delay 5, so it gets the lower id of the two steps.
        String later = post("/campaign/" + campaign + "/step/0", "delay", "5", "subject", "Later", "body", "<p>b</p>");
        String sooner = post("/campaign/" + campaign + "/step/0", "delay", "1", "subject", "Welcome", "body", "<p>a</p>");
        // Saving under the existing step id edits that step: its delay becomes 7 and its subject
        // Last.
        assertEquals(later, post("/campaign/" + campaign + "/step/" + later, "delay", "7", "subject", "Last", "body", "<p>c</p>"));

        JsonNode data = json("/campaign/" + campaign);
        assertEquals("With steps", data.get("name").asText());
        // Steps are ordered by delay, 1 then 7, so sooner comes first even though its id is
        // higher.
        assertEquals(sooner, data.get("steps").get(0).get("id").asText());
        assertEquals(later, data.get("steps").get(1).get("id").asText());
        // Only this campaign's two steps are listed, none from the other campaign.
        assertEquals(2, data.get("steps").size());

        JsonNode step = json("/campaign/" + campaign + "/step/" + later);
        assertEquals("<p>c</p>", step.get("body").asText());
        assertEquals("With steps", step.get("campaignName").asText());
        assertEquals(campaign, step.get("campaignId").asText());

        // Reading a step through a campaign it does not belong to fails with
        // IllegalArgumentException, which MockMvc passes on wrapped in NestedServletException.
        assertTrue(assertThrows(NestedServletException.class,
            () -> json("/campaign/" + other + "/step/" + later)).getCause() instanceof IllegalArgumentException);
        // Saving the step under another campaign fails in the same way.
        assertTrue(assertThrows(NestedServletException.class,
            () -> post("/campaign/" + other + "/step/" + later, "delay", "1", "subject", "Moved", "body", "x"))
            .getCause() instanceof IllegalArgumentException);
        // The failed move changed nothing: the step keeps the subject from its last successful
        // save.
        assertEquals("Last", json("/campaign/" + campaign + "/step/" + later).get("subject").asText());
    }

    @Test
    public void previewIsSentThroughNotificationsOrFails() throws Exception {
        String campaign = post("/campaign/0", "name", "Preview");
        String step = post("/campaign/" + campaign + "/step/0", "delay", "1", "subject", "Hi", "body", "<p>hi</p>");
        // A preview of a step is sent to the given address through the notifications service, and
        // the answer is {"text":"ok"}.
        assertEquals("{\"text\":\"ok\"}", post("/step/" + step, "email", "reader@example.org"));
        // With an empty address the send is refused, and the answer is {"text":"fail"}.
        assertEquals("{\"text\":\"fail\"}", post("/step/" + step, "email", ""));
    }
}
