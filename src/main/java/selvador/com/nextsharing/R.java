package selvador.com.nextsharing;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int filepaths = 0x7f120001;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0f001b;
        public static final int images_file_path = 0x7f0f00d5;
    }
}
