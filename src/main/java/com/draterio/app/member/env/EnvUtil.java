/*
 * Builds the environment lists and a URL lookup map from fixed env instances. Each call creates
 * new objects, so the returned collections belong to the caller.
 */
package com.draterio.app.member.env;

import android.util.ArrayMap;

import java.util.ArrayList;

public class EnvUtil {

    /**
     * 所有的配置连接
     */
    public static ArrayList<IEnv> getEnvs() {
        ArrayList<IEnv> envDomores = new ArrayList<>();
        envDomores.add(new PrdEnv());
        envDomores.add(new TestEnv());
        envDomores.add(new PrdNewEnv());
        envDomores.add(new TestNewEnv());
        envDomores.add(new PreNewEnv());
        return envDomores;
    }

    public static ArrayList<IEnv> getWxEnvs(){
         ArrayList<IEnv> envDomores = new ArrayList<>();
        envDomores.add(new PrdWxEnv());
        envDomores.add(new TestWxEnv());
        return envDomores;
    }


    public static ArrayMap<String, String> getArrayMaps() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Each env adds two entries, key plus appMw for the gateway and key plus h5 for the H5
        // base, e.g. prdappMw and prdh5. The keys are distinct, so no entry overwrites another.
        for (IEnv iEnv : EnvUtil.getEnvs()) {
            map.put(iEnv.key()+"appMw",iEnv.gateWayUrl());
            map.put(iEnv.key()+"h5",iEnv.h5Url());

        }
        return map;
    }
}
