/*
 * Shows a row of five star images that render a score from 0 to 5 as full, half and empty stars,
 * and reports taps as whole scores. Each star holds its 1-based position as its tag, and onClick
 * passes that tag to the listener. Stars only act as tap targets once a non-null listener is set.
 */
package uilib.components;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import java.util.ArrayList;

import app.protocol.AppContext;

public class StarRatingBar extends QLinearLayout implements View.OnClickListener {
  private Context context8;
  private ArrayList<ImageView> starViews;
  private OnStarClickListener listener;

  public interface OnStarClickListener {
    public void onStarClick(int score);
  }

  public StarRatingBar(Context context) {
    super(context);
    context8 = context;
    initStars(context);
  }

  private void initStars(Context context) {
    starViews = new ArrayList<ImageView>();
    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    setOrientation(HORIZONTAL);
    for (int i = 0; i < 5; i++) {
      ImageView imageView = new QImageView(context);
      addView(imageView);
      // The tag is the score reported on a tap, so the first star gives 1 and the last gives 5.
      imageView.setTag(i + 1);
      starViews.add(imageView);
    }
  }

  @Override
  public void onClick(View view) {
    if (listener != null) {
      Integer score = (Integer) view.getTag();
      listener.onStarClick(score);
    }
  }

  /**
   * 设置分数 满分应该为5,float类型的数字,可以显示星星半颗
   */
  public void setScore(float score) {
    if (score < 0 || score > 5) {
      throw new IllegalArgumentException("0<score<5");
    }
    int fillStarNum = 0;
    int halfFillStarNum = 0;
    int emptyStarNum = 0;
    fillStarNum = (int) score;
    score = score - fillStarNum;
    // The fraction is rounded: above 0.75 becomes a full star, above 0.25 a half star, and
    // anything less is dropped. So 3.8 gives 4 full and 1 empty; 3.5 gives 3 full, 1 half and 1
    // empty; 3.2 gives 3 full and 2 empty.
    if (score > .75) {
      fillStarNum++;
    } else if (score > .25) {
      halfFillStarNum = 1;
    }
    // The three counts always sum to five, so the loops below set every star once, from left to
    // right.
    emptyStarNum = 5 - fillStarNum - halfFillStarNum;
    int currentIndex = 0;
    for (int i = 0; i < fillStarNum; i++, currentIndex++) {
      starViews.get(currentIndex).setImageDrawable(
          AppContext.getDrawable(getContext(), R.drawable.content_icon_star_1));
    }
    for (int i = 0; i < halfFillStarNum; i++, currentIndex++) {
      starViews.get(currentIndex).setImageDrawable(
          AppContext.getDrawable(getContext(), R.drawable.content_icon_star_3));
    }
    for (int i = 0; i < emptyStarNum; i++, currentIndex++) {
      starViews.get(currentIndex).setImageDrawable(
          AppContext.getDrawable(getContext(), R.drawable.content_icon_star_2));
    }
  }

  public void setStarClickListener(OnStarClickListener listener) {
    this.listener = listener;
    if (this.listener != null) {
      for (ImageView view : starViews) {
        view.setOnClickListener(this);
      }
    } else {
      // With no listener the stars are just made non-clickable; onClick also checks for null.
      for (ImageView view : starViews) {
        view.setClickable(false);
      }
    }
  }
}
