/*
 * Tests the mburger SDK against the local server: loading blocks through a callback or a local
 * broadcast, cache freshness, error messages, JSON parsing, pagination defaults and field
 * injection by identifier. Callbacks and the broadcast receiver append to the shared results list,
 * which await() polls while letting the host idle. CacheSettings.cacheDuration is static, so it is
 * saved when the test is built and restored after each test.
 */
package com.soltelio.blockus;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

import mumble.mburger.sdk.Common.BlockParser;
import mumble.mburger.sdk.Common.MBExceptions.MBSDKInitializeException;
import mumble.mburger.sdk.Common.SdkUtils;
import mumble.mburger.sdk.Common.constants.CacheSettings;
import mumble.mburger.sdk.Common.utils.IntentExtras;
import mumble.mburger.sdk.api.BlockLoader;
import mumble.mburger.sdk.api.FieldInjector;
import mumble.mburger.sdk.api.data.Pagination;
import mumble.mburger.sdk.api.data.block.Block;
import mumble.mburger.sdk.api.data.item.DataItem;
import mumble.mburger.sdk.api.data.source.DataSource;
import mumble.mburger.sdk.api.data.value.CompositeValue;
import mumble.mburger.sdk.api.data.value.ListValue;
import mumble.mburger.sdk.api.data.value.NumberValue;
import mumble.mburger.sdk.api.data.value.TextValue;
import mumble.mburger.sdk.api.data.value.items.ListItem;
import mumble.mburger.sdk.api.listeners.BlockCallback;
import mumble.mburger.sdk.api.network.BlockFetchTask;
import mumble.mburger.sdk.api.params.ParamKeys;
import mumble.mburger.sdk.api.params.ParamSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class SdkTest
{
    /**
     * The expected titles joined as titles() builds them, each followed by a space, in the order
     * the server sends.
     */
    private static final String BLOCKS = "Fractures Emergency Burns ";
    private final long duration = CacheSettings.cacheDuration;
    private final ArrayList<Object> results = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception
    {
        Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown()
    {
        CacheSettings.cacheDuration = duration;
    }

    @Test
    public void refusesToLoadBeforeSetUp()
    {
        // With no cached access token, loadBlocks is expected to throw before any request, with
        // the not-initialized message.
        CacheSettings.cachedAccessToken = null;
        MBSDKInitializeException e = assertThrows(MBSDKInitializeException.class, () -> BlockLoader.loadBlocks(app, null, true, true, null));
        assertEquals(app.getString(R.string.exception_sdk_not_initialized), e.getMessage());
    }

    @Test
    public void broadcastsTheResultWithoutCallback() throws Exception
    {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                results.add(intent);
            }
        }, new IntentFilter("mumble.mburger.ACTION_GET_BLOCKS"));
        // A null callback (the last argument) makes the SDK report through this local broadcast;
        // await(1) waits for the receiver's single intent.
        BlockLoader.loadBlocks(app, null, true, true, null);
        await(1);
        Intent intent = (Intent) results.get(0);
        assertEquals(200, intent.getIntExtra("result", 0));
        assertEquals(BLOCKS, titles(intent.getSerializableExtra(IntentExtras.BLOCKS)));
        // "1 3 3 " is from, to and total for the three blocks the server holds.
        assertEquals("1 3 3 ", page(intent.getSerializableExtra(IntentExtras.PAGINATION)));
    }

    @Test
    public void usesCachedResponseOnlyWhileFresh()
    {
        // The first load reaches the server and caches the answer; with the server stopped, the
        // second is still served from the cache; with a duration of -1 every cached answer counts
        // as stale, so the third goes to the network and fails with io_error.
        load(1);
        Host.stopServer();
        load(2);
        CacheSettings.cacheDuration = -1;
        load(3);
        assertEquals(BLOCKS, titles(results.get(0)));
        assertEquals(BLOCKS, titles(results.get(1)));
        assertEquals(app.getString(R.string.io_error), results.get(2));
    }

    @Test
    public void mapsErrorCodesToMessages()
    {
        assertEquals(app.getString(R.string.no_internet_error), SdkUtils.getErrorMessage(app, SdkUtils.NO_INTERNET_ERROR));
        assertEquals(app.getString(R.string.timeout_operation_error), SdkUtils.getErrorMessage(app, SdkUtils.TIMEOUT_ERROR));
        // Code 500 is expected to give the generic internal_error message.
        assertEquals(app.getString(R.string.internal_error), SdkUtils.getErrorMessage(app, 500));
    }

    @Test
    public void parsesSectionsAndElementsOnlyWhenAsked() throws Exception
    {
        // org.json accepts the unquoted names and values. Element e has no value, and the
        // assertions below expect it to be dropped.
        JSONObject item = new JSONObject("{id:7,sections:[{id:8,elements:[{name:t,type:text,value:x},{name:n,type:generic,value:2},{name:i,type:image,value:[u]},{name:e,type:text}]}]}");
        // The first flag controls sections and the second controls elements: sections off gives
        // null sections, and elements off gives sections with null elements.
        assertNull(BlockParser.parse(item, false, true).getSections());
        assertNull(BlockParser.parse(item, true, false).getSections().get(0).getElements());
        HashMap<String, DataItem> elements = BlockParser.parse(item, true, true).getSections().get(0).getElements();
        // The TreeSet sorts the keys so the check does not depend on HashMap order; "e" is absent.
        assertEquals("[i, n, t]", new TreeSet<>(elements.keySet()).toString());
        assertEquals("x", ((TextValue) elements.get("t")).getValue());
        // A generic element with value 2 becomes a NumberValue holding 2.0.
        assertEquals(2.0, ((NumberValue) elements.get("n")).getValue(), 0);
        assertEquals("u", ((ListValue) elements.get("i")).getFirst().getValue());
    }

    @Test
    public void missingMetaKeysBecomeZero() throws Exception
    {
        BlockFetchTask task = new BlockFetchTask(app, null, null, false, false);
        // meta carries only total, so from and to are expected as 0, giving "0 0 5 ".
        task.parseResponse("{body:{meta:{total:5},items:[]}}");
        assertEquals("0 0 5 ", page(Host.field(task, "pagination")));
    }

    @Test
    public void injectsFieldsByIdentifier()
    {
        HashMap<String, DataItem> elements = new HashMap<>();
        ListValue images = new ListValue(new ArrayList<>(Arrays.asList(new ListItem("u1"), new ListItem("u2"))));
        elements.put("img", images);
        elements.put("addr", new CompositeValue("street", "45", "9"));
        elements.put("t", new TextValue("x"));
        DataSource source = new DataSource(1, elements);
        ParamSource params = new ParamSource();
        // Target has no field named missing; injection is expected to skip it without failing.
        params.addParam("missing", "t");
        params.addParam("list", "img");
        // ParamKeys.VALUE on a list selects its first item; FIELD_A, FIELD_B and FIELD_C below
        // pick the composite's parts in order.
        params.addParam("first", "img", new String[]{ParamKeys.VALUE});
        params.addParam("text", "t");
        params.addParam("a", "addr", new String[]{ParamKeys.FIELD_A});
        params.addParam("b", "addr", new String[]{ParamKeys.FIELD_B});
        params.addParam("c", "addr", new String[]{ParamKeys.FIELD_C});
        // With true the fields receive plain values (the URL strings, the text); with false,
        // further down, they receive the SDK objects themselves, as assertSame shows.
        Target target = (Target) FieldInjector.injectFields(source, params, new Target(), true);
        assertEquals(Arrays.asList("u1", "u2"), target.list);
        assertEquals("u1", target.first);
        assertEquals("x street 45 9", target.text + " " + target.a + " " + target.b + " " + target.c);
        target = (Target) FieldInjector.injectFields(source, params, new Target(), false);
        assertSame(images, target.list);
        assertSame(images.getFirst(), target.first);
    }

    /**
     * The fields are private and are matched by the first argument of each addParam, so the
     * injector has to set them by name.
     */
    private static class Target
    {
        private Object list;
        private Object first;
        private String text;
        private String a;
        private String b;
        private String c;
    }

    private void load(int count)
    {
        // Success adds the block list and failure adds the message, so results can be read by load
        // order.
        BlockLoader.loadBlocks(app, null, true, true, new BlockCallback()
        {
            @Override
            public void onSuccess(ArrayList<Block> blocks, Pagination pagination)
            {
                results.add(blocks);
            }

            @Override
            public void onError(String error)
            {
                results.add(error);
            }
        });
        await(count);
    }

    private void await(int count)
    {
        // Polls up to 100 times at 100 ms or more each and returns once count results are in. It
        // never fails by itself: a missing result shows up as the caller's get or assert failing.
        for (int i = 0; i < 100 && results.size() < count; i++)
        {
            Host.idle(100);
        }
    }

    private static String titles(Object blocks)
    {
        String titles = "";
        // Unchecked cast: the caller must pass the block list a load produced.
        for (Block block : (ArrayList<Block>) blocks)
        {
            titles += block.getTitle() + " ";
        }
        return titles;
    }

    private static String page(Object pagination) throws Exception
    {
        // Reads the private from, to and total, each followed by a space.
        return Host.field(pagination, "from") + " " + Host.field(pagination, "to") + " " + Host.field(pagination, "total") + " ";
    }
}
