/*
 * Draws and drives a scrolling list of selectable items, each holding a label decoded from bytes,
 * the raw bytes and an image id where 0 means no image. Items live in a Vector whose size
 * itemCount mirrors, and focusIndex, scrollOffset and selectedIndex index into it; addItem and
 * removeItem shift them so they keep pointing at the same rows. handleKeyEvent moves focus and
 * toggles selection, then reports through sendEvent. updateScrollFlags pushes up/down availability
 * to the host controller after focus, tag or item changes. paint renders the frame, icons, labels
 * and scroll arrows from this state, using visibleCount, which setSize2 or setVisibleRows derive
 * from the height.
 */
package com.norvafen.jblend;

import java.awt.Image;
import java.util.Vector;
import com.norvafen.jam.ImageLoader;

public class ChoiceGroup extends JBComponent {
   private static Image[] arrowImages;
   private static Image[] radioImages;
   private static Image[] checkImages;
   private static Image arrowDownImage;
   private static Image arrowUpImage;
   private static Image radioOnFocusImage;
   private static Image radioOffFocusImage;
   private static Image radioOnImage;
   private static Image radioOffImage;
   private static Image checkOnFocusImage;
   private static Image checkOffFocusImage;
   private static Image checkOnImage;
   /**
    * Assigned in its declaration rather than in the static block; static initializers run in
    * textual order, so this image is loaded before the block below builds checkImages from it.
    */
   private static Image checkOffImage = ImageLoader.loadImage("/Std/images/check0.png");
   static final int ITEM_HEIGHT = 8;
   static final int INDENT = 8;
   static final int ARROW_SIZE = 4;
   static final int BORDER_WIDTH = 2;
   /**
    * Index of the selected item, or -1 when there is none; insertions and removals shift it only
    * while multiSelect is set.
    */
   private int selectedIndex;
   /**
    * Number of rows that fit, computed as (height - 20) / (rowHeight + 2); paint stops after this
    * many rows, and key 19 scrolls once focus passes them.
    */
   private int visibleCount;
   /**
    * Row that key 20 acts on, and that paint marks with the focused icon under tag 3.
    */
   private int focusIndex;
   private int reservedE;
   private int reservedF;
   /**
    * Index of the first row paint draws.
    */
   private int scrollOffset;
   private Vector items;
   /**
    * Mirrors items.size(); addItem, removeItem and clear update both together.
    */
   private int itemCount = 0;
   /**
    * Set when the constructor's type is 0. It picks the radio icons, and selecting an item then
    * first deselects the one at selectedIndex.
    */
   private boolean multiSelect;

   /**
    * Replaces an existing item's label, raw bytes and image id in place. Returns -1 for an index
    * outside the list, a nonzero image id the panel has no off-screen image for, or a null entry,
    * and 0 otherwise.
    */
   public int setItemData(int index, byte[] data, int imageIndex) {
      if (index >= 0 && index < this.items.size()) {
         if (imageIndex != 0 && !this.isImageAvailable(imageIndex)) {
            return -1;
         } else {
            ListItem item = (ListItem)this.items.get(index);
            if (item == null) {
               return -1;
            } else {
               item.label = PictoGlyphs.decodeText(data);
               item.data = data;
               item.imageId = imageIndex;
               item.updateSize();
               return 0;
            }
         }
      } else {
         return -1;
      }
   }

   /**
    * Fills the bounds with the background and draws a frame two pixels in. It then clips to the
    * area four pixels in and draws rows from scrollOffset, each fontHeight + 2 high. An up arrow
    * is drawn when rows are scrolled out above, and a down arrow when the loop stops before the
    * last item. It also records the draw position through setPosition, marks the component
    * highlighted and returns 0.
    */
   public int paint(LowGraphicsPanel panel, int x, int y, int textMode) {
      this.log("JBCBG      (" + Integer.toHexString(this.getComponentId()) + "):show(" + x + "," + y + ")\n");
      int left = x;
      int top = y;
      int width = this.getWidth();
      int height = this.getHeight();
      this.getColor();
      int background = this.getBackgroundColor();
      this.setHighlighted(true);
      this.setPosition(left, top);
      panel.setClipRect(left, top, width, height);
      panel.setPaletteColor(background);
      panel.fillRectangle(left, top, width, height);
      int frameColor;
      // Under tag 3 both frames use the component color; otherwise only the inner frame is drawn,
      // in gray.
      if (this.getTag() == 3) {
         frameColor = this.getColor();
         panel.setPaletteColor(frameColor);
         panel.drawRectangle(left + 1, top + 1, width - 2, height - 2);
      } else {
         frameColor = COLOR_GRAY;
      }

      panel.setPaletteColor(frameColor);
      panel.drawRectangle(left + 2, top + 2, width - 4, height - 4);
      int itemColor;
      // Tag 1 draws the rows in gray; other tags use the component color.
      if (this.getTag() == 1) {
         itemColor = COLOR_GRAY;
      } else {
         itemColor = this.getColor();
      }

      byte boxWidth = 14;
      byte rowPadding = 3;
      // Shrinks to the content area, 4 pixels in at the left and top and, because 7 comes off the
      // size, 3 pixels in at the right and bottom.
      left += 4;
      top += 4;
      width -= 7;
      height -= 7;
      panel.setClipRect(left, top, width, height);
      if (this.scrollOffset > 0) {
         int arrowX = left + 2;
         int arrowY = top + 2;
         panel.drawImageAt(arrowX, arrowY, arrowImages[0]);
      }

      int index;
      for(index = this.scrollOffset; index < this.itemCount; ++index) {
         ListItem item = (ListItem)this.items.get(index);
         panel.setPaletteColor(itemColor);
         Image[] icons;
         // multiSelect lists use the radio set, others the check set.
         if (this.multiSelect) {
            icons = radioImages;
         } else {
            icons = checkImages;
         }

         // The icon index is 1 for a selected item and 0 otherwise, plus 2 for the focused row
         // under tag 3. It indexes the four-image set built in the static block.
         int iconIndex;
         if (item.selected) {
            iconIndex = 1;
         } else {
            iconIndex = 0;
         }

         if (this.getTag() == 3 && this.focusIndex == index) {
            iconIndex += 2;
         }

         panel.drawImageAt(left, top + 2 + rowPadding + 1, icons[iconIndex]);
         // With an image, the off-screen image is copied into a charWidth by fontHeight cell after
         // the icon box, and the label moves right by charWidth + 1.
         if (item.imageId != 0) {
            panel.copyOffScreenRegion(item.imageId, left + boxWidth + 1, top + 2 + rowPadding + 1 + 1, charWidth, fontHeight);
            panel.drawString(item.label, left + boxWidth + charWidth + 2, top + 2 + rowPadding + 1, textMode);
            top += fontHeight + 2;
         } else {
            panel.drawString(item.label, left + boxWidth + 1, top + 2 + rowPadding + 1, textMode);
            top += fontHeight + 2;
         }

         // Stops once visibleCount rows from scrollOffset are drawn. Example: scrollOffset 0,
         // visibleCount 3, itemCount 5 draws rows 0 to 2 and breaks with index 2; since 2 < 4, the
         // down arrow is drawn.
         if (this.scrollOffset + this.visibleCount <= index + 1) {
            break;
         }
      }

      // When the loop instead runs out of items, index equals itemCount and no down arrow appears.
      if (index < this.itemCount - 1) {
         int arrowX = left + 2;
         int arrowY = top + 2 + rowPadding + 1 + 1;
         panel.drawImageAt(arrowX, arrowY, arrowImages[1]);
      }

      this.updateScrollFlags();
      return 0;
   }

   /**
    * Stores the tag and recomputes the scroll flags only on an actual change, since the flags
    * depend on whether the tag is 3. Always returns 0.
    */
   public int setTag(int tag) {
      if (this.getTag() != tag) {
         super.setTag(tag);
         this.updateScrollFlags();
      }

      return 0;
   }

   /**
    * The base class validates and clamps the size, then visibleCount is derived from the clamped
    * height with 20 pixels reserved for frame and padding. Example: height 60 and rowHeight 12
    * give (60 - 20) / 14 = 2 rows. A rejected size returns the base's -1 and leaves visibleCount
    * unchanged.
    */
   public int setSize2(int newWidth, int newHeight) {
      int result = super.setSize2(newWidth, newHeight);
      this.log("JBCBG      (" + Integer.toHexString(this.getComponentId()) + "):setSize(" + newWidth + "," + newHeight + ")/(" + this.getWidth() + "," + this.getHeight() + ")\n");
      if (result < 0) {
         return result;
      } else {
         this.visibleCount = (this.getHeight() - 12 - 8) / (rowHeight + 2);
         return 0;
      }
   }

   /**
    * State 0 selects and any other state deselects, matching getItemState. Under multiSelect,
    * selecting first clears the item at selectedIndex, and deselecting is ignored. Without
    * multiSelect, deselecting the item at selectedIndex moves selectedIndex to the lowest
    * still-selected item, or to -1 if none is selected. Returns -1 for a bad index or a null
    * entry.
    */
   public int setItemSelected(int index, int state) {
      if (index >= 0 && index < this.items.size()) {
         ListItem item = (ListItem)this.items.get(index);
         if (item == null) {
            return -1;
         } else {
            if (state == 0 && this.multiSelect && this.selectedIndex != -1) {
               ((ListItem)this.items.get(this.selectedIndex)).selected = false;
            }

            if (state == 0) {
               item.selected = true;
               this.selectedIndex = index;
            } else {
               if (this.multiSelect) {
                  return 0;
               }

               item.selected = false;
               if (this.selectedIndex == index) {
                  this.selectedIndex = -1;

                  for(int i = 0; i < this.itemCount; ++i) {
                     if (((ListItem)this.items.get(i)).selected) {
                        this.selectedIndex = i;
                        return 0;
                     }
                  }

                  return 0;
               }
            }

            return 0;
         }
      } else {
         return -1;
      }
   }

   /**
    * Under tag 3, bit 1 means focus can move up and bit 2 means it can move down; any other tag
    * sends 0. Example: with three items, focus 0 gives 2 and focus 1 gives 3. The value reaches
    * the host controller through the base setAttributes.
    */
   public void updateScrollFlags() {
      int scrollFlags = 0;
      if (this.getTag() == 3) {
         if (this.focusIndex > 0) {
            scrollFlags |= 1;
         }

         if (this.focusIndex < this.itemCount - 1) {
            scrollFlags |= 2;
         }
      }

      super.setAttributes(scrollFlags);
   }

   /**
    * Removes the item and shifts the indices that point into the list. Returns -1 when index is
    * outside 0..itemCount-1.
    */
   public int removeItem(int index) {
      if (index >= 0 && index < this.itemCount) {
         this.items.remove(index);
         --this.itemCount;

         // Exceptions from these list lookups are printed, and the removal still completes.
         try {
            // Under multiSelect, removing a row above the selection moves selectedIndex down by
            // one. Removing the selected last row selects the new last row, and removing the only,
            // selected row leaves no selection.
            if (this.multiSelect && this.selectedIndex > 0 && this.selectedIndex > index) {
               --this.selectedIndex;
            } else if (this.multiSelect && this.selectedIndex == 0 && this.selectedIndex > index) {
               ((ListItem)this.items.get(index)).selected = true;
            } else if (this.multiSelect && this.selectedIndex == this.itemCount && this.selectedIndex > 0) {
               ((ListItem)this.items.get(this.selectedIndex - 1)).selected = true;
               --this.selectedIndex;
            } else if (this.multiSelect && this.selectedIndex == this.itemCount && this.selectedIndex == 0) {
               this.selectedIndex = -1;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Focus that was on the removed last row moves to the new last row.
         if (this.focusIndex >= this.itemCount && this.focusIndex > 0) {
            --this.focusIndex;
         }

         // The scroll offset moves up with rows removed above it, and resets to 0 once every item
         // fits.
         if (this.scrollOffset > index && this.scrollOffset > 0) {
            --this.scrollOffset;
         } else if (this.visibleCount >= this.itemCount) {
            this.scrollOffset = 0;
         }

         this.updateScrollFlags();
         return 0;
      } else {
         return -1;
      }
   }

   /**
    * Handles only type 1 events and always returns 0. On state 1, keys 17 and 19 move focus up and
    * down, scrolling to keep it in view and sending event 8; state 2 is ignored. At either end
    * they send event 7 with 2 or 1 instead, as keys 16 and 18 always do. Key 20 on state 1 toggles
    * the focused item.
    */
   public int handleKeyEvent(int type, int state, int key, int modifiers) {
      int event = 0;
      if (type != 1) {
         return 0;
      } else {
         switch(key) {
         case 16:
            this.sendEvent(7, 2);
            break;
         case 17:
            if (state == 2) {
               return 0;
            }

            if (state == 1) {
               if (this.focusIndex > 0) {
                  --this.focusIndex;
                  if (this.focusIndex < this.scrollOffset) {
                     this.scrollOffset = this.focusIndex;
                  }

                  this.updateScrollFlags();
                  this.sendEvent(8);
                  return 0;
               }

               this.sendEvent(7, 2);
            }
            break;
         case 18:
            this.sendEvent(7, 1);
            break;
         case 19:
            if (state == 2) {
               return 0;
            }

            if (state == 1) {
               if (this.focusIndex < this.itemCount - 1) {
                  ++this.focusIndex;
                  // Scrolls by one row when focus passes the window, but never past the last full
                  // window. Example: scrollOffset 0, visibleCount 3, itemCount 5 and focus moving
                  // from 2 to 3: since 3 >= 3 and 3 < 5, scrollOffset becomes 1.
                  if (this.focusIndex >= this.scrollOffset + this.visibleCount && this.scrollOffset + this.visibleCount < this.itemCount) {
                     ++this.scrollOffset;
                  }

                  this.updateScrollFlags();
                  this.sendEvent(8);
                  return 0;
               }

               this.sendEvent(7, 1);
            }
            break;
         case 20:
            if (state == 1) {
               if (this.items.size() <= 0) {
                  return 0;
               }

               // A selected item under multiSelect stays selected and reports event 2. Otherwise a
               // selected item is cleared and reports event 3, and an unselected one is selected
               // and reports event 2. Event 8 is sent, then the chosen event with the focus index.
               ListItem item = (ListItem)this.items.get(this.focusIndex);
               if (item.selected) {
                  if (this.multiSelect) {
                     event = 2;
                  } else {
                     this.setItemSelected(this.focusIndex, 1);
                     event = 3;
                  }
               } else {
                  this.setItemSelected(this.focusIndex, 0);
                  event = 2;
               }

               this.sendEvent(8);
               this.sendEvent(event, this.focusIndex);
            }

            return 0;
         }

         return 0;
      }
   }

   /**
    * Clears the highlight and sends scroll flags 0; paint sets the highlight again.
    */
   public int reset() {
      this.setHighlighted(false);
      super.setAttributes(0);
      return 0;
   }

   /**
    * Inserts at index, which may equal itemCount to append. Returns -1 for an index outside
    * 0..itemCount or a nonzero image id with no off-screen image. Focus, and selectedIndex under
    * multiSelect, shift by one when they sit at or after the insertion point, so they keep their
    * item; the first item added leaves focus at 0. A label that containsPicto reports on makes the
    * component visible.
    */
   public int addItem(int index, byte[] data, int imageIndex) {
      String text = PictoGlyphs.decodeText(data);
      if (index >= 0 && index <= this.itemCount) {
         if (imageIndex != 0 && !this.isImageAvailable(imageIndex)) {
            return -1;
         } else {
            ListItem item = new ListItem(this, text, imageIndex);
            item.data = data;
            this.items.add(index, item);
            ++this.itemCount;
            if (this.focusIndex >= index && this.itemCount > 1) {
               ++this.focusIndex;
            }

            if (this.multiSelect && this.selectedIndex >= 0 && this.selectedIndex >= index) {
               ++this.selectedIndex;
            }

            if (PictoGlyphs.containsPicto(text)) {
               this.setVisible(true);
            }

            this.updateScrollFlags();
            return 0;
         }
      } else {
         return -1;
      }
   }

   /**
    * Returns 0 for a selected item, 1 for an unselected one, and -1 for a bad index or a null
    * entry.
    */
   public int getItemState(int index) {
      if (index >= 0 && index < this.items.size()) {
         ListItem item = (ListItem)this.items.get(index);
         if (item == null) {
            return -1;
         } else {
            return item.selected ? 0 : 1;
         }
      } else {
         return -1;
      }
   }

   /**
    * Hands the item's raw bytes to the host's loadData.
    */
   public int activateItem(int index) {
      if (index >= 0 && index < this.items.size()) {
         ListItem item = (ListItem)this.items.get(index);
         if (item == null) {
            return -1;
         } else {
            String itemLabel = item.label;
            this.loadData(item.data);
            return 0;
         }
      } else {
         return -1;
      }
   }

   public int getItemCount() {
      return this.itemCount;
   }

   /**
    * Asks for a height that fits the given rows plus the 20 reserved pixels, the inverse of the
    * setSize2 formula. Example: 3 rows with rowHeight 12 ask for 3 * 14 + 20 = 62. It calls
    * super.setSize2, so this class's override and its log are skipped. visibleCount comes from the
    * clamped height and can be fewer than asked. A size the base rejects leaves the height
    * unchanged.
    */
   public int setVisibleRows(int rows) {
      super.setSize2(this.getWidth(), rows * (rowHeight + 2) + 12 + 8);
      this.visibleCount = (this.getHeight() - 12 - 8) / (rowHeight + 2);
      this.log("JBCBG      (" + Integer.toHexString(this.getComponentId()) + "):fit (" + rows + "/" + this.visibleCount + "(" + this.getWidth() + "," + this.getHeight() + ")\n");
      return 0;
   }

   /**
    * Empties the list and resets focus, scroll and selection; reset then clears the highlight and
    * the flags.
    */
   public int clear() {
      this.items.removeAllElements();
      this.itemCount = 0;
      this.focusIndex = 0;
      this.scrollOffset = 0;
      this.selectedIndex = -1;
      this.reset();
      return 0;
   }

   /**
    * Type 0 sets multiSelect. The initial size is the full screen width by defaultItemHeight + 11,
    * and setTag(2) sends scroll flags 0 to the host. visibleCount is then reset to 0 and stays
    * there until setSize2 or setVisibleRows runs again.
    */
   public ChoiceGroup(Container2 host, LowGraphicsPanel panel, int componentId, int type) {
      super(host, componentId);
      this.scrollOffset = 0;
      this.selectedIndex = -1;
      if (type != 0) {
         this.multiSelect = false;
      } else {
         this.multiSelect = true;
      }

      this.setSize2(panel.getScreenWidth(), defaultItemHeight + 8 + 3);
      this.setTag(2);
      this.itemCount = 0;
      this.focusIndex = 0;
      this.scrollOffset = 0;
      this.items = null;
      this.visibleCount = 0;
      this.items = new Vector();
   }

   static {
      checkOnImage = ImageLoader.loadImage("/Std/images/check1.png");
      checkOffFocusImage = ImageLoader.loadImage("/Std/images/check2.png");
      checkOnFocusImage = ImageLoader.loadImage("/Std/images/check3.png");
      radioOffImage = ImageLoader.loadImage("/Std/images/radio0.png");
      radioOnImage = ImageLoader.loadImage("/Std/images/radio1.png");
      radioOffFocusImage = ImageLoader.loadImage("/Std/images/radio2.png");
      radioOnFocusImage = ImageLoader.loadImage("/Std/images/radio3.png");
      arrowUpImage = ImageLoader.loadImage("/Std/images/arrow0.png");
      arrowDownImage = ImageLoader.loadImage("/Std/images/arrow1.png");
      // paint draws arrowImages[0] at the top when scrolled, and arrowImages[1] at the bottom when
      // rows remain below.
      checkImages = new Image[]{checkOffImage, checkOnImage, checkOffFocusImage, checkOnFocusImage};
      radioImages = new Image[]{radioOffImage, radioOnImage, radioOffFocusImage, radioOnFocusImage};
      arrowImages = new Image[]{arrowUpImage, arrowDownImage};
   }
}
