package com.didi.mait.sdk.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.utils.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InstallerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void modulesAreUnpackedUnderTheirVersionAndTheConfigIsKeptOnlyWhenAllArePresent() throws Exception {
        String config = "{\"version\":\"3\",\"modules\":[{\"moduleName\":\"home\",\"version\":\"1.0\"},"
                + "{\"moduleName\":\"later\",\"version\":\"2.0\",\"lazy_download\":1}]}";
        File src = tmp.newFolder("src");
        FileUtil.writeFile(src + "/config.json", config);
        zip(new File(src, "home.zip"), "index.js", "render()");
        File dst = tmp.newFolder("dst");

        BundleConfig installed = Installer.install(src.getPath(), dst.getPath());

        assertEquals("3", installed.version);
        assertEquals("render()", FileUtil.readFile(dst + "/home/1.0/index.js"));
        assertTrue(new File(dst, "home/1.0/.SUCCESS").exists());
        assertTrue(new File(dst, "config.json").exists());
        assertFalse(src.exists());

        // a non-lazy module whose zip is missing fails the install and leaves no config behind
        File src2 = tmp.newFolder("src2");
        FileUtil.writeFile(src2 + "/config.json", config.replace("\"home\"", "\"cart\""));
        File dst2 = tmp.newFolder("dst2");
        assertNull(Installer.install(src2.getPath(), dst2.getPath()));
        assertFalse(new File(dst2, "config.json").exists());
    }

    private static void zip(File file, String name, String content) throws Exception {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file))) {
            zos.putNextEntry(new ZipEntry(name));
            zos.write(content.getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
        }
    }
}
