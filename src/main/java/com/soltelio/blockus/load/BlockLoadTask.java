package com.soltelio.blockus.load;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.soltelio.blockus.CC.App;
import com.soltelio.blockus.CC.ItemIds;
import com.soltelio.blockus.Data.Block;

import java.util.ArrayList;

import mumble.mburger.sdk.api.data.value.TextValue;
import mumble.mburger.sdk.api.params.ParamKeys;

/**
 * Builds the Block list off the UI thread, stores it and the emergency page on App, then reports
 * back through the callback.
 */
public class BlockLoadTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private Application application;
    private ArrayList<mumble.mburger.sdk.api.data.block.Block> items;
    private ArrayList<Block> blocks;
    private String content;
    private LoadCallback callback;

    public BlockLoadTask(Context context, Application application, LoadCallback callback, ArrayList<mumble.mburger.sdk.api.data.block.Block> items) {
        this.context = context;
        this.application = application;
        this.items = items;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        blocks = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            mumble.mburger.sdk.api.data.block.Block item = items.get(i);
            // The matching item yields no blocks: only the "contenuto" value of its first element
            // is kept for setEmergencyPage. If several match, the last wins; if none does, the page
            // is set to null.
            if (item.getId() == ItemIds.emergencyItemId) {
                content = ((TextValue) ((mumble.mburger.sdk.api.data.source.DataSource) item.getSections().get(0)).getElements().get("contenuto")).getValue();
            } else {
                // Each element of every other item becomes one Block, in input order.
                for (int j = 0; j < item.getSections().size(); j++) {
                    // inject data into the block
                    mumble.mburger.sdk.api.data.source.DataSource source = (mumble.mburger.sdk.api.data.source.DataSource) item.getSections().get(j);
                    mumble.mburger.sdk.api.params.ParamSource paramSource = new mumble.mburger.sdk.api.params.ParamSource();
                    paramSource.addParam("title", "titolo");
                    paramSource.addParam("content", "contenuto");
                    paramSource.addParam("image", "immagine", new String[]{ParamKeys.VALUE});
                    paramSource.addParam("video", "video", new String[]{ParamKeys.VALUE});
                    Block obj = (Block) mumble.mburger.sdk.api.FieldInjector.injectFields(source, paramSource, new Block(), true);

                    // store data into block
                    obj.setId((int) source.getId());
                    // Links the block to the item it came from; the id is narrowed to int.
                    obj.setBlock_parent_id((int) item.getId());

                    blocks.add(obj);
                }
            }
        }
        ((App) application).setBlocks(blocks);
        ((App) application).setEmergencyPage(content);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyLoaded(result);
    }

    protected void notifyLoaded(Void result) {
        // A task built with a null context never calls the callback.
        if (this.context != null)
            this.callback.onBlocksLoaded(items, blocks);
    }


    public interface LoadCallback {
        void onBlocksLoaded(ArrayList<mumble.mburger.sdk.api.data.block.Block> groups, ArrayList<Block> blocks);
    }
}
