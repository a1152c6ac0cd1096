/*
 * Runs a background pass that reports which suggested apps are installed. a(context) starts a new
 * thread only when the time from i.a().f(context) is null or at least a day old and the last start
 * was at least five minutes ago. run records its start time, loads the suggestions from i.a(), and
 * for each complete entry whose c().c() is 1 searches the installed packages by name and minimum
 * version code. Each match is reported with its suggestion and call-to-action ids, and
 * ReportCallback hands a successful report back to i.a().
 */
package ir.tapsell.sdk.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.format.DateUtils;

import ir.tapsell.sdk.i;
import ir.tapsell.sdk.network.a.h;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class f extends Thread {
    /**
     * Start time of the latest run in epoch milliseconds, shared by every instance, and its
     * starting value of 0 lets the first call pass the five-minute gate.
     */
    private static Long lastStart = Long.valueOf(0);
    Context context;

    public f(Context context) {
        this.context = context;
    }

    private void reportIfInstalled(int minVersionCode, String packageName, String suggestionId, String ctaId) {
        for (PackageInfo packageInfo : this.context.getPackageManager().getInstalledPackages(0)) {
            // Stops at the first package with this name and a version code at or above
            // minVersionCode, so each suggestion is reported at most once per pass.
            if (packageInfo.packageName.equals(packageName) && packageInfo.versionCode >= minVersionCode) {
                report(suggestionId, ctaId);
                return;
            }
        }
    }

    public static void a(Context context) {
        Long lastSync = i.a().f(context);
        // 300000 ms is five minutes, and DAY_IN_MILLIS is 86,400,000. With lastSync at 1,000,000
        // and now at 87,400,000, the day test passes exactly, and the start also needs now to be
        // at least lastStart + 300,000.
        if ((lastSync == null || lastSync.longValue() + DateUtils.DAY_IN_MILLIS <= new Date().getTime()) && lastStart.longValue() + 300000 <= new Date().getTime()) {
            new f(context).start();
        }
    }

    private void report(String suggestionId, String ctaId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("suggestionId", suggestionId);
        parameters.put("callToActionId", ctaId);
        // The outcome of this report is handled in ReportCallback.
        h.b(this.context, new ReportCallback(this, suggestionId), parameters);
    }

    public void run() {
        super.run();
        try {
            lastStart = Long.valueOf(new Date().getTime());
            ir.tapsell.sdk.d.a[] suggestions = i.a().i(this.context);
            if (suggestions != null && suggestions.length != 0) {
                for (ir.tapsell.sdk.d.a suggestion : suggestions) {
                    if (!(suggestion == null || suggestion.c() == null || suggestion.c().c() == null || suggestion.b() == null || suggestion.a() == null)) {
                        if (suggestion.c().c().intValue() == 1) {
                            reportIfInstalled(suggestion.c().b().intValue(), suggestion.c().a(), suggestion.b().toString(), suggestion.a().toString());
                        }
                    }
                }
                // The time is stored only when the list was non-empty, even if no package matched,
                // and an empty or null list stores nothing.
                i.a().a(this.context, Long.valueOf(new Date().getTime()));
            }
        } catch (Throwable e) {
            // Any failure, including one from a report call, ends the pass and goes to
            // ir.tapsell.sdk.c.a.a, while lastStart still keeps the five-minute gate closed.
            ir.tapsell.sdk.c.a.a(e);
        }
    }

    /**
     * Only a successful response leads to a call, which passes the suggestion id parsed back into
     * a UUID; the error callback and the no-argument callback do nothing.
     */
    private static class ReportCallback implements ir.tapsell.sdk.network.a.i<String> {
        final f checker;
        final String suggestionId;

        ReportCallback(f checker, String suggestionId) {
            this.checker = checker;
            this.suggestionId = suggestionId;
        }

        public void a(int errorResponseCode, Throwable errorThrowable) {
        }

        public void a(String response) {
            i.a().a(this.checker.context, UUID.fromString(this.suggestionId));
        }

        public void a() {
        }
    }
}
