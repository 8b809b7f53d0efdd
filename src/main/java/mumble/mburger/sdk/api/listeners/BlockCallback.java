/*
 * Receives a block fetch result: parsed blocks with pagination on success, or an error message.
 */
package mumble.mburger.sdk.api.listeners;

import java.util.ArrayList;

import mumble.mburger.sdk.api.data.Pagination;
import mumble.mburger.sdk.api.data.block.Block;

public interface BlockCallback {

    void onSuccess (ArrayList < Block > blocks, Pagination pagination);

    void onError (String error);

}
