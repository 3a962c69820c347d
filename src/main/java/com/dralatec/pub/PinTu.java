package com.dralatec.pub;

import java.io.DataInputStream;

/**
 * 拼图（由一张图像切出的拼块）的数据加载及显示。   <br>
 * 切块数据以2个数组（axis和wh）的形式保存，      <br>
 * 下标都从0开始。                                 <br>
 */
public class PinTu
{
   private int count; // 切块的数目
   private Image image;
   /**
    * Each entry packs x in the low 16 bits and y in the high 16 bits. wh packs width low and
    * height high in the same way.
    */
   private int[] axis; // 切块的x，y坐标的存放数组
   private int[] wh; // 切块的宽高的存放数组

   /**
    * 构造一个PinTu类，传入图像  <br>
    * @param image 作PinTu所需的图像
    */
   public PinTu(Image image)
   {
       this.image = image;
   }

   /**
    * 加载图像数据 <br>
    * @param axis 图像的x和y坐标依次排列的一个数组，可根据数组获得其个数
    * @param wh 图像的宽和高依次排列的一个数组
    */
   public void loadData(int[] axis, int[] wh)
   {
       this.axis = axis;
       this.wh = wh;
       // If axis is null, count keeps its previous value.
       if (axis != null) {
           this.count = axis.length;
       }
   }

   /**
    * 从外部数据输入流中加载PinTu对象所需数据 <br>
    * 先读切块个数，每个切块依次读x、y、宽、高（各为无符号短整数）。 <br>
    * @param dis 外部文件的DataInputStream流
    */
   public void loadData(DataInputStream dis)
   {
      try
      {
         count = dis.readUnsignedShort();
         axis = new int[count];
         wh = new int[count];
         for (int i = 0; i < count; i++)
         {
            axis[i] = dis.readUnsignedShort();
            // The second short goes into the high half. For x=10 and y=20 the entry is 10 | (20 <<
            // 16) = 1310730.
            axis[i] = axis[i] | (dis.readUnsignedShort() << 16);
            wh[i] = dis.readUnsignedShort();
            wh[i] = wh[i] | (dis.readUnsignedShort() << 16);
         }
         Debug.print("loading PinTu data end.");
      }
      catch (Exception err)
      {
         // On a read error the arrays keep length count, and entries not yet read stay 0.
         Debug.print("loading PinTu data error : " + err.getMessage());
      }
   }


   /**
    *画其中一个拼块（只按参考方位计算位置） <br>
    * @param index 拼块的索引 <br>
    * @param x 拼块的x坐标 <br>
    * @param y 拼块的y坐标 <br>
    * @param anchor 拼块的参考方位 <br>
    * @param rf 拼块的旋转，或翻转 <br>
   */
   public void draw(int index, int x, int y, int anchor, int rf)
   {
      // Anchor 20 is passed over. Bits 8 and 32 move the position left or up by the full width or
      // height; bits 1 and 2 move it by half.
      if (index >= 0 && index < count && anchor != 20)
      {
         int w = wh[index] & 0xffff;
         int h = wh[index] >> 16;
         int ax = x;
         int ay = y;
         if ((anchor & 8) == 8)
         {
            ax = x - w;
         }

         if ((anchor & 32) == 32)
         {
            ay = y - h;
         }

         if ((anchor & 1) == 1)
         {
            // With w=30, bit 1 moves ax left by 15. If bit 8 is also set, the total move is 45.
            ax = ax - (w >> 1);
         }

         if ((anchor & 2) == 2)
         {
            ay = ay - (h >> 1);
         }
      }
   }

   public void close()
   {
      this.image = null;
      this.axis = null;
      this.wh = null;
      System.gc();
   }
}
