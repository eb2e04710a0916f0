package epac;

public class CodeMapper {
    /**
     * Maps a result code to the code reported outward; 0 stays 0 and unlisted codes map to 255.
     */
    static int mapCode(int code) {

        // Several inputs share an output, e.g. 2, 6 and 7 all become 14, and 4, 9 and 10 all
        // become 3.
        switch (code) {
            case 2:
                return 14;
            case 7:
                return 14;
            case 3:
                return 15;
            case 9:
                return 3;
            case 10:
                return 3;
            case 4:
                return 3;
            case 5:
                return 6;
            case 6:
                return 14;
            case 8:
                return 6;
        }

        return code == 0 ? 0 : 255;
    }
}
