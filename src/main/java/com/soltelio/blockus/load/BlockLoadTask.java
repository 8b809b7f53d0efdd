package com.soltelio.blockus.load;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.soltelio.blockus.CC.App;
import com.soltelio.blockus.CC.ItemIds;
import com.soltelio.blockus.Data.Block;

import java.util.ArrayList;

import mumble.mburger.sdk.a.d.c.j;
import mumble.mburger.sdk.a.e.b_2;

/**
 * Builds the Block list off the UI thread, stores it and the title on App, then reports back
 * through the callback.
 */
public class BlockLoadTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private Application application;
    private ArrayList<mumble.mburger.sdk.a.d.b.a_2> items;
    private ArrayList<Block> blocks;
    private String content;
    private LoadCallback callback;

    public BlockLoadTask(Context context, Application application, LoadCallback callback, ArrayList<mumble.mburger.sdk.a.d.b.a_2> items) {
        this.context = context;
        this.application = application;
        this.items = items;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        blocks = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            mumble.mburger.sdk.a.d.b.a_2 item = items.get(i);
            // The matching item yields no blocks: only the "contenuto" value of its first element
            // is kept for setTitle. If several match, the last wins; if none does, the title is
            // set to null.
            if (item.a() == ItemIds.spareItemId) {
                content = ((j) ((mumble.mburger.sdk.a.d.d.a_2) item.b().get(0)).b().get("contenuto")).a();
            } else {
                // Each element of every other item becomes one Block, in input order.
                for (int j = 0; j < item.b().size(); j++) {
                    // inject data into the block
                    mumble.mburger.sdk.a.d.d.a_2 source = (mumble.mburger.sdk.a.d.d.a_2) item.b().get(j);
                    mumble.mburger.sdk.a.e.a_2 paramSource = new mumble.mburger.sdk.a.e.a_2();
                    paramSource.a("title", "titolo");
                    paramSource.a("content", "contenuto");
                    paramSource.a("image", "immagine", new String[]{b_2.a});
                    paramSource.a("video", "video", new String[]{b_2.a});
                    Block obj = (Block) mumble.mburger.sdk.a.a_2.a(source, paramSource, new Block(), true);

                    // store data into block
                    obj.setId((int) source.a());
                    // Links the block to the item it came from; the id is narrowed to int.
                    obj.setBlock_parent_id((int) item.a());

                    blocks.add(obj);
                }
            }
        }
        ((App) application).setBlocks(blocks);
        ((App) application).setTitle(content);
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
        void onBlocksLoaded(ArrayList<mumble.mburger.sdk.a.d.b.a_2> groups, ArrayList<Block> blocks);
    }
}
