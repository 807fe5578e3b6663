/*
 * Contract for an object that receives a list of IFunction instances through onBind.
 */
package com.draterio.app.web.function;

import java.util.List;

public interface IFunctionRegisterManager {
    void onBind(List<IFunction> iFunctionList);
}
