/*
 * Holds one public boolean flag, isFinish, with no behaviour or validation.
 */
package io.dcloud.uniplugin.bean;

//uni传递值给Android
public class ExitCallBean  {
   public boolean isFinish;
}
