// Stand-in for the Facebook SDK (com.facebook), whose login and Graph API need Facebook's servers.
package com.facebook;

/**
 * The answer of a Graph request; its JSON object goes to the callback on its own.
 */
public class GraphResponse {

    GraphResponse() {
    }
}
