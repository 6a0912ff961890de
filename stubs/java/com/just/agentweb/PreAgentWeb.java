// Stand-in for AgentWeb (not served by Maven Central): only the members this app calls.
package com.just.agentweb;

/**
 * An AgentWeb that has been built but has loaded nothing yet.
 */
public class PreAgentWeb {

    private final AgentWeb mAgentWeb;
    private boolean isReady = false;

    PreAgentWeb(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!isReady) {
            mAgentWeb.ready();
            isReady = true;
        }
        return this;
    }

    /** Loads url (readying first if needed) and returns the AgentWeb. */
    public AgentWeb go(String url) {
        if (!isReady) {
            ready();
        }
        return mAgentWeb.go(url);
    }
}
