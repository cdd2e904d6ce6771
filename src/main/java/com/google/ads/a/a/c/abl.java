/*
 * Background task that opens a URL with a VIEW intent through the given context.
 */
package com.google.ads.a.a.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

final class abl extends AsyncTask<Void, Void, Void> {
    final String a;
    final Context b;

    abl(String url, Context context) {
        this.a = url;
        this.b = context;
    }

    @Override
    protected final Void doInBackground(Void[] voidArr) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.a));
        // A context that is not an Activity gets an extra flag on the intent before startActivity;
        // an Activity context starts the intent unchanged.
        if (!(this.b instanceof Activity)) {
            intent.setFlags(268435456);
        }
        this.b.startActivity(intent);
        return null;
    }
}
