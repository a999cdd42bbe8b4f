package com.evratix.baseproject.config;

/**
 * Addresses of the web pages the app opens. Like every host the app names, they are reached through
 * the backend setting (HttpClientModule.toBackend).
 */
public class ApiConfig {

    public static class H5ApiConfig {
        private static final String AGREEMENTS = "https://agreements.example/agreement/app/";
        private static final String H5 = "https://h5.vendor.example/";

        public static final String USER_AGREEMENT = AGREEMENTS + "user_agreement.html";
        public static final String PRIVACY_POLICY = AGREEMENTS + "privacy_policy.html";
        public static final String SERVICE_AGREEMENT = AGREEMENTS + "service_agreement.html";
        /** A FAQ's page; the caller adds its query (id, lang, token ...). */
        public static final String HELP_AND_FAQ = H5 + "help/detail";
    }
}
