package internal;

import androidx.fragment.app.Fragment;

/**
 * 여행시작 에세이 설정 화면 본문 (SettingStartTripEssayActivity).
 */
public class StartTripEssayFragment extends Fragment {

    public static StartTripEssayFragment newInstance() {
        return new StartTripEssayFragment();
    }
}
