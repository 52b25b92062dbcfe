package internal;

import androidx.fragment.app.Fragment;

/**
 * 에세이 설정 화면 본문 (EssaySettingActivity).
 */
public class EssaySettingFragment extends Fragment {

    public static EssaySettingFragment newInstance() {
        return new EssaySettingFragment();
    }
}
