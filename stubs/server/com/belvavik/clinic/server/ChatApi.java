/* Part of the stand-in for the clinic's backend (see ClinicServer): patient chat: contacts and groups, conversations, the patient card. */
package com.belvavik.clinic.server;

final class ChatApi {

    private ChatApi() {
    }

    static void register(ClinicServer server) {
        registerContacts(server);
        registerConversation(server);
    }

    /** Groups and their contacts, moving a contact, the patient card: details, remarks, follow-up visits. */
    private static void registerContacts(ClinicServer server) {
    }

    /** A contact's conversation, reminders, questionnaire templates and sending them. */
    private static void registerConversation(ClinicServer server) {
    }
}
