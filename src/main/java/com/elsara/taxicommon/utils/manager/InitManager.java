/*
 * Starts the one-time setup work. init only asks ConfigManager for the config, whose answer
 * arrives later, so ConfigManager.getConfig may still return the stored or null config right after
 * init.
 */
package com.elsara.taxicommon.utils.manager;

import com.elsara.taxicommon.util.config.ConfigManager;

/**
 * What the home screen sets up once it opens: the app config from the server.
 */
public class InitManager {

    private static InitManager instance;

    public static InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public void init() {
        ConfigManager.getInstance().requestConfig();
    }
}
