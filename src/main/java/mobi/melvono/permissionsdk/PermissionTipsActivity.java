package mobi.melvono.permissionsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import sdk.GuideView;
import sdk.PermissionManager;

public class PermissionTipsActivity extends Activity {

    private PermissionManager.PermissionTipsEntity entity;

    private boolean loadEntity() {
        Intent intent = getIntent();

        if (intent != null) {
            entity = (PermissionManager.PermissionTipsEntity) intent.getSerializableExtra("entity_key");
        }

        return entity != null;
    }

    public static boolean start(Context context, PermissionManager.PermissionTipsEntity entity) {
        try {
            Intent starter = new Intent(context, PermissionTipsActivity.class);
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            starter.putExtra("entity_key", entity);
            context.startActivity(starter);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!loadEntity()) {
            finish();
            return;
        }

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);

        GuideView view = new GuideView(this, entity);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.height = view.getGuidView();
        params.width = view.getGuideWidth();
        params.bottomMargin = view.getGuideY();

        view.setLayoutParams(params);
        frameLayout.addView(view);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5000);
    }
}
