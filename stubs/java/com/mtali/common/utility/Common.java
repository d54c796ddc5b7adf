// Stand-in for an outside library that no registry serves: fills a text's {name} placeholders.
package com.mtali.common.utility;

import com.mtali.common.model.dic;

public class Common {

    /**
     * Puts each value in place of its {name} in the text.
     */
    public static String Format(String text, dic... values) {
        for (dic item : values) {
            text = text.replace("{" + item.name + "}", String.valueOf(item.value));
        }
        return text;
    }
}
