/*
 * Serves the health-check endpoints and the home and sign-in views. /ok dumps AppConfig settings
 * by reflection, and /okfull exercises the data path through FupService. The view handlers fill
 * the model for their templates.
 */
package com.pm.mcfup.frontend;

import com.pm.mcfup.config.AppConfig;
import com.pm.mcfup.service.FupService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.Principal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class FupPageController {

    /**
     * Accessor names left out of the /ok listing; they must match AppConfig method names exactly.
     */
    private static final Set<String> HIDDEN_PROPERTIES = Collections.unmodifiableSet(
        new HashSet<>(Arrays.asList("dbPwd", "uiPassword"))
    );

    private final FupService fupService;

    @Autowired private AppConfig config;

    public FupPageController(FupService fupService) {
        this.fupService = fupService;
    }

    @RequestMapping(value = "/ok", produces = "text/plain")
    @ResponseBody
    public String ok() throws InvocationTargetException, IllegalAccessException {

        StringBuilder result = new StringBuilder();
        // Calls each public declared method with no arguments, which works because every public
        // AppConfig accessor takes none. The output order follows getDeclaredMethods and is not
        // fixed.
        for (Method m : config.getClass().getDeclaredMethods()) {
            if (
                Modifier.isPublic(m.getModifiers())
                    && !HIDDEN_PROPERTIES.contains(m.getName())
            ) {
                result.append(
                    m.getName()
                )
                    .append("=")
                    .append(
                        m.invoke(config).toString()
                    )
                    .append("\n");
            }
        }
        return result.toString();
    }

    @RequestMapping("/okfull")
    @ResponseBody
    public String okfull(ModelMap modelMap) {
        // Fetches a first page holding one campaign only to exercise the service and its storage.
        // The result is discarded, and any failure propagates.
        fupService.listCampaigns(new PageRequest(0, 1));
        return "ok";
    }

    @RequestMapping("/home")
    public String home(ModelMap modelMap, Principal principal) {
        modelMap.put("loggedUsername", principal.getName());
        return "home";
    }

    @RequestMapping(value = "/signin", method = RequestMethod.GET)
    public String signin(@RequestParam(required = false, name = "error") String error, ModelMap modelMap) {
        // The error is passed to the sign-in view only when the request carries it.
        if (error != null) {
            modelMap.put("error", error);
        }
        return "auth/signin";
    }

}
