/*
 * Last screen reached from the editor's Save and from the gallery's View Image option, both of
 * which pass the picture's location under "imageUri".
 */
package com.melbera.turbanphotoeditor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the picture named by the "imageUri" extra; the back arrow closes the screen.
 */
public class ResultActivity extends AppCompatActivity {

    ImageView imageBack;
    ImageView resultImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);

        imageBack = (ImageView) findViewById(R.id.imageBack);
        resultImage = (ImageView) findViewById(R.id.resultImage);

        // The load finishes on Picasso's threads, so resultImage is still empty right after
        // onCreate; the tests wait for its drawable before checking it.
        Picasso.with(ResultActivity.this).load(getIntent().getStringExtra("imageUri")).into(resultImage);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
