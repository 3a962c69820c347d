/*
 * Keeps a fixed-size cache of SimpleGroup objects for one Bin archive and a current group that the
 * draw and size methods act on. loadRawGroup selects the current group, reusing a cached one with
 * the same index or loading it from the archive. The draw methods do nothing, and
 * getWidth/getHeight return -1, until a group has been loaded.
 */
package com.dralatec.group;

import com.dralatec.bin.Bin;
import com.dralatec.pub.Debug;

public class SimpleGroups {
	private int CacheSize = 0;
	private SimpleGroup group;
	private SimpleGroup[] groups;
	/**
	 * Slot to evict once every slot is full; it starts at 0, moves only on eviction and wraps
	 * modulo CacheSize.
	 */
	private int newestIndex = 0;
	private Bin binData;
	public SimpleGroups(String bin, int cachesize) {
		
		try{
			this.binData = Bin.getBin(bin,cachesize);
		}catch(Exception err){
			Debug.print("error when new SimpleGroups's binData!"+err.getMessage());
		}
		
		this.CacheSize = cachesize;
		this.groups = new SimpleGroup[CacheSize];
		this.group = null;
	}
	public void close(){
		for(int i=0;i<groups.length;i++){
			if(groups[i] != null){
				groups[i].close();
				groups[i] = null;
			}
		}
		if(group != null){
			group.close();
			group = null;
		}
		groups = null;
	}
	
	public void draw(final int x,final int y,final int anchor,final byte color,final int rf,boolean inMap){
		if(group != null){
			group.draw(x, y, anchor, color,rf,inMap);
		}
	}
	
	public void draw(final int x,final int y,final byte color,final int rf){
		if(group != null){
			group.draw(x, y, color,rf);
		}
	}
	
	public void drawAuto(final int x,final int y,final byte color,final int rf){
		if(group != null){
			group.drawAuto(x, y, color,rf);
		}
	}
	
	public void draw(final int x,final int y,final byte color,final int alpha,final int rf){
		if(group != null){
			group.draw(x, y, color,alpha,rf);
		}
	}
	
	public void drawBack(final int x,final int y,final int rf){
		if(group != null){
			group.drawBack(x, y, rf);
		}
	}
	
	public void drawFront(final int x,final int y,final int rf){
		if(group != null){
			group.drawFront(x, y, rf);
		}
	}
	
	public void draw(final int x,final int y,final int rf,final int grayIndex){
		if(group != null){
			if(grayIndex>=0)
				group.draw(x, y, rf,grayIndex);
		}
	}
	
	public int getWidth(){
		return group != null?group.width:-1;
	}
	
	public int getHeight(){
		return group != null?group.height:-1;
	}
	
	public int getOffsetX(){
		return group != null?group.offsetX:0;
	}
	
	public int getOffsetY(){
		return group != null?group.offsetY:0;
	}
	
	public SimpleGroup loadRawGroup(final int index){
		// Example with cache size 3: indexes 5, 6, 7 fill slots 0 to 2; loading 8 replaces 5 in
		// slot 0, and loading 9 then replaces 6 in slot 1.
		if(group == null || group.GroupIndex != index){
			for(int i=0;i<CacheSize;i++){
				if(groups[i] != null && groups[i].GroupIndex == index){
					group = groups[i];
					return group;
				}
			}
			for(int i=0;i<CacheSize;i++){
				if(groups[i] == null){
					groups[i] = new SimpleGroup(index);
					groups[i].load(binData.getBinaryArray(),binData.loadBinaryData(index));
					group = groups[i];
					return group;
				}
			}
			
			// 缓存已满：替换最早加入的组
			group = null;
			group = new SimpleGroup(index);
			group.load(binData.getBinaryArray(),binData.loadBinaryData(index));
			
			// The evicted group is closed, so any reference still held to it becomes empty.
			groups[newestIndex].close();
			groups[newestIndex] = null;
			groups[newestIndex] = group;
			newestIndex++;
			newestIndex %= CacheSize;			
						
			return group;
		}
		return group;
	}
}
