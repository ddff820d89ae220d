package app.core;

import android.content.Intent;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.SplashPage;

/**
 * The splash screen's progress. Each run moves the bar 10 steps and posts the next run 200 ms
 * later; at 100 it opens BasePage and finishes the splash.
 */
public final class NavigationTask implements Runnable {
   public final int type;
   public final SplashPage page;

   public NavigationTask(int type, SplashPage page) {
      this.type = type;
      this.page = page;
   }

   @Override
   public final void run() {
      page.progress += 10;
      page.progressBar.setProgress(page.progress);
      if (page.progress < 100) {
         page.handler.postDelayed(this, 200L);
      } else {
         page.startActivity(new Intent(page, BasePage.class));
         page.finish();
      }
   }
}
