/*
 * Application object that configures the content SDK's cache at start-up and keeps the app-wide
 * block list and emergency page HTML in memory for the screens to read. AppFiles reaches this
 * state by casting the Application to App, so the manifest must name this class.
 */
package com.soltelio.blockus.CC;

import android.app.Application;

import com.soltelio.blockus.Data.Block;
import com.soltelio.blockus.Data.BlockState;
import com.soltelio.blockus.R;

import java.util.ArrayList;

import mumble.mburger.sdk.CacheConfigurator;

/**
 * Sets up the SDK and holds what BlockLoadTask built: the blocks and the emergency page's HTML.
 */
public class App extends Application {

    /**
     * Starts empty rather than null, so getBlocks and getBlockItems can be iterated before any
     * load has set it.
     */
    private ArrayList<Block> blocks = new ArrayList<>();
    private String emergencyPage;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any activity, so the SDK is configured before the first request is
        // made.
        CacheConfigurator.configure(getString(R.string.access_token), true, false);
    }

    public ArrayList<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(ArrayList<Block> blocks) {
        this.blocks = blocks;
    }

    public String getEmergencyPage() {
        return emergencyPage;
    }

    public void setEmergencyPage(String emergencyPage) {
        this.emergencyPage = emergencyPage;
    }

    /**
     * One unticked entry per block, for the category sheet of Act_create_note.
     */
    public ArrayList<BlockState> getBlockItems() {
        ArrayList<BlockState> items = new ArrayList<>();
        for (Block block : blocks) {
            items.add(new BlockState(block, false));
        }
        return items;
    }
}
