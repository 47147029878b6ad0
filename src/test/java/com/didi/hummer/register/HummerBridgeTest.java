package com.didi.hummer.register;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.style.HummerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HummerBridgeTest {

    @Test
    public void registersAComponentForEveryScriptClassThenEvaluatesTheScript() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HummerContext context = new HummerContext(new HummerLayout(app), "test");

        HummerBridge.registerModules(context);

        List<String> scriptClasses = new ArrayList<>();
        Matcher m = Pattern.compile("__GLOBAL__\\.(\\w+) = ").matcher(HummerBridge.bridgeScript);
        while (m.find()) {
            scriptClasses.add(m.group(1));
        }
        assertEquals(14, scriptClasses.size());
        assertEquals(scriptClasses, context.getInvokerNames());
        assertEquals(Collections.singletonList("hummerx.js"), context.getScriptNames());

        // A static call of the script reaches its native component.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.js"))) {
            out.write(new byte[123]);
        }
        assertEquals(123L, context.invoke("Cache", 0, "getDiskCacheSize"));
        context.invoke("Cache", 0, "cleanDiskCache");
        assertEquals(0L, context.invoke("Cache", 0, "getDiskCacheSize"));
    }
}
