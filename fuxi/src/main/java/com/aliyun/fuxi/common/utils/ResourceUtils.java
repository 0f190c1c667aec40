package com.aliyun.fuxi.common.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ResourceUtils {
    /**
     * @param resource amounts by name, as a legacy task gives them
     * @return the amounts other than "Memory", "CPU" and "GPU"
     */
    public static Map<String, Integer> extractCustomizedDescription(Map<String, Integer> resource) {
        Map<String, Integer> customized = new HashMap<String, Integer>(resource);
        customized.keySet().removeAll(Arrays.asList("Memory", "CPU", "GPU"));
        return customized;
    }
}
