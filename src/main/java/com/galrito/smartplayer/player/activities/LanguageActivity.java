/*
 * Shows a fixed list of languages in a vertical RecyclerView through LanguageAdapter. The next
 * button is wired to a DialogClickListener that receives this activity.
 */
package com.galrito.smartplayer.player.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.BaseLanguageActivity;

import com.galrito.smartplayer.player.R;

import dialogs.DialogClickListener;

import java.util.ArrayList;

import adapters.LanguageAdapter;

import models.LanguageItem;

public final class LanguageActivity extends BaseLanguageActivity {
    public LanguageAdapter adapter;

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language);
        // Insertion order is display order. Each item pairs a language code with its label, and
        // "en" matches the default locale code used at app startup.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new LanguageItem("en", "English"));
        arrayList.add(new LanguageItem("es", "Spanish"));
        arrayList.add(new LanguageItem("de", "German"));
        arrayList.add(new LanguageItem("zh", "Chinese"));
        arrayList.add(new LanguageItem("fr", "French"));
        arrayList.add(new LanguageItem("hi", "Hindi"));
        arrayList.add(new LanguageItem("it", "Italian"));
        arrayList.add(new LanguageItem("ja", "Japanese"));
        arrayList.add(new LanguageItem("ru", "Russian"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.languageRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a public field as well as being set on the RecyclerView, so other
        // code holding this activity can reach it.
        LanguageAdapter languageAdapter = new LanguageAdapter(arrayList);
        this.adapter = languageAdapter;
        recyclerView.setAdapter(languageAdapter);
        // A DialogClickListener is built with this activity and 7 and handles taps on the next
        // button.
        findViewById(R.id.next).setOnClickListener(new DialogClickListener(this, 7));
    }
}
