// Plain stand-in for the AMPS mediation SDK (xyz.adscope.amps), written from the calls of cj.mobile.help.beizi:
// the mediation layer that drives these custom-network adapters is not present, so what an adapter
// reports to it goes nowhere.
package xyz.adscope.amps.common;

public class AMPSError {
    private final String code;
    private final String message;

    public AMPSError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
