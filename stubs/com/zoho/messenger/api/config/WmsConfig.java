// Stand-in for the chat API's connection settings (com.zoho.messenger.api.config.WmsConfig); the callers set none.
package com.zoho.messenger.api.config;

public class WmsConfig {
}
