/*
 * Runs as a single test. It waits up to 400 rounds of 50 ms, about 20 seconds, for the progress
 * bar to leave, idling the main looper each round so work posted back can run. It then reads the
 * toolbar title, binds every adapter row into a fresh holder to print its three text fields, and
 * lists the drawer rows.
 */
package com.talsanor.pdfviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talsanor.pdfviewer.appBase.models.drawer.DrawerRowModel;
import com.talsanor.pdfviewer.appBase.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The app's start under Robolectric, its host: copies the PDFs of the folder given as -Dpdfs into
 * external storage, starts the launcher activity, prints what the home screen shows and writes a
 * picture of the window to target/home.png. Its name keeps it out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestFiles.grantStorageAndMedia();
        // Without -Dpdfs the working directory is scanned; listFiles gives null for a missing path
        // or a plain file, which becomes an empty array, so nothing is copied.
        File[] given = new File(System.getProperty("pdfs", ".")).listFiles();
        for (File file : given == null ? new File[0] : given) {
            // The match ignores case, so A.PDF is copied too; Files.copy throws if storage already
            // holds a file of that name.
            if (file.getName().toLowerCase().endsWith(".pdf"))
                Files.copy(file.toPath(), new File(Environment.getExternalStorageDirectory(), file.getName()).toPath());
        }

        Application app = RuntimeEnvironment.getApplication();
        // Starts whichever activity the manifest names as launcher; the cast on the next lines
        // then requires it to be MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity home = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // The cap of 400 rounds means a bar still visible after about 20 seconds just ends the
        // wait, and the printout shows whatever had loaded by then.
        for (int i = 0; i < 400 && home.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Toolbar: " + home.toolbarModel.getTitle());
        RecyclerView list = home.findViewById(R.id.recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created and bound directly instead of read from laid-out children, so every
            // item prints, even one that would be off screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            System.out.println("Row: " + text(row.itemView, R.id.tv_file_title) + " | "
                    + text(row.itemView, R.id.tv_file_size) + " | " + text(row.itemView, R.id.tv_file_date));
        }
        for (DrawerRowModel drawerRow : home.drawerArrayList)
            System.out.println("Drawer: " + drawerRow.getName());

        View window = home.getWindow().getDecorView();
        // The decor view takes its size from setup's layout; a zero width or height makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Fails if the row has no view with that id or it is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
