package com.soltelio.blockus;

import android.support.v7.widget.RecyclerView;

import com.soltelio.blockus.Activities.Act_home;
import com.soltelio.blockus.CC.AppFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
    @Before
    public void setUp() throws Exception
    {
        Host.start();
    }

    @Test
    public void listsTheCategoriesOfTheServer()
    {
        Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
        Host.idle(1500);
        RecyclerView list = home.findViewById(R.id.home_rview);
        System.out.println("texts " + Host.texts(list));
        assertTrue(Host.texts(list).contains("Burns"));
        assertTrue(Host.texts(list).contains("Fractures"));
        assertEquals(2, AppFiles.getBodyParts(RuntimeEnvironment.getApplication()).size());
    }
}
