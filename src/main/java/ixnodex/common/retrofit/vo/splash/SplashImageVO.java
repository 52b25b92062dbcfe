package ixnodex.common.retrofit.vo.splash;

import java.util.List;

/**
 * 스플래시 이미지 정보 (서비스 타입별 표시 기간과 이미지 목록)
 */
public class SplashImageVO {

    private String result;
    private List<SplashImage> splashList;

    public String getResult() {
        return result;
    }

    public List<SplashImage> getSplashList() {
        return splashList;
    }

    /**
     * 서비스 타입 하나의 스플래시 (기간 yyyyMMdd, 웹로그 URL, 이미지 목록)
     */
    public static class SplashImage {
        private String serviceType;
        private String startDate;
        private String endDate;
        private String webLogUrl;
        private List<SplashImageInfo> result;

        public String getServiceType() {
            return serviceType;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getWebLogUrl() {
            return webLogUrl;
        }

        public List<SplashImageInfo> getResult() {
            return result;
        }
    }

    /**
     * 이미지 하나 (format: splashBG / splashTXT, image: 이미지 URL)
     */
    public static class SplashImageInfo {
        private String format;
        private String image;

        public String getFormat() {
            return format;
        }

        public String getImage() {
            return image;
        }
    }
}
