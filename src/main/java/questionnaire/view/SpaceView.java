package questionnaire.view;

import app.questionnaire.ui.ViewActionCallback;
import com.oplus.questionnaire.data.entity.SpaceDataEntity;

/**
 * A view that shows one space entry (card or banner): built by initView, filled by bindData.
 */
public interface SpaceView<T> {

  void initView(ViewActionCallback callback);

  void bindData(SpaceDataEntity spaceDataEntity);

  T getView();
}
