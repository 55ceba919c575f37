/*
 * Runs MyWorker and SubsWorker through a test WorkManager and checks that each run ends in
 * SUCCEEDED. The WorkManager uses a synchronous executor, so each job finishes before its state is
 * read. The cached subscription currency and price are saved first. The test then checks the
 * pk_cache_is_report_taiji preference: it must stay false after SubsWorker runs without pro, and
 * become true after PrefStore marks the app pro and SubsWorker runs again.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.service.MyWorker;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.utils.SubsWorker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import app.spin.helper.PrefStore;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** MyWorker and SubsWorker run when WorkManager runs them; the revenue flag is kept for pro only. */
public class WorkerTest extends AppTestBase {

    @Test
    public void workersRunUnderWorkManager() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The test configuration has to be installed before WorkManager.getInstance is called.
        // SynchronousExecutor runs each worker on the calling thread instead of a background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        WorkManager work = WorkManager.getInstance(app);
        AppUtils.savePref(app, "pk_cache_subs_CurrencyCode", "USD");
        AppUtils.savePref(app, "pk_cache_subs_price", 1990000L);

        assertEquals(WorkInfo.State.SUCCEEDED, run(work, OneTimeWorkRequest.from(MyWorker.class)));
        assertEquals(WorkInfo.State.SUCCEEDED, run(work, OneTimeWorkRequest.from(SubsWorker.class)));
        assertFalse((boolean) AppUtils.getPref(app, "pk_cache_is_report_taiji", false));

        PrefStore.getInstance(app).setProVersion(true);
        assertEquals(WorkInfo.State.SUCCEEDED, run(work, OneTimeWorkRequest.from(SubsWorker.class)));
        assertTrue((boolean) AppUtils.getPref(app, "pk_cache_is_report_taiji", false));
    }

    private static WorkInfo.State run(WorkManager work, OneTimeWorkRequest request) throws Exception {
        // getResult().get() blocks until the enqueue operation completes. Under the synchronous
        // executor the worker has already run by then, so the state read next is final.
        work.enqueue(request).getResult().get();
        UUID id = request.getId();
        return work.getWorkInfoById(id).get().getState();
    }
}
