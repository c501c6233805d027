package com.zs.easy.imgcompress;

public final class R {
    private R() {
    }

    public static final class drawable{
        public static final int qulati=2131165740;
        private drawable(){
        }
    }
    public static final class string{
        public static final int app_name=2131755061;
        private string(){

        }
    }
}
