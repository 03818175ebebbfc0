package cn.galvevio.api.data.maint;

/**
 * Named by the status counter maintenance console: StatusCounterMaintConsoleFromUserTimeline logs
 * under this class.
 */
public class StatusCounterMaintConsole {
}
