package com.norvafen.jblend;

class ListItem {
   private final ChoiceGroup owner;
   public int imageIndex;
   public int imageHeight;
   public int imageWidth;
   public boolean selected;
   public String label;
   public byte[] data;

   /**
    * An index of -1 means no image, and both sizes become -1. Any other index, including 0, is
    * measured through the owner.
    */
   public void updateImageSize() {
      if (this.imageIndex != -1) {
         this.imageWidth = this.owner.getImageWidth(this.imageIndex);
         this.imageHeight = this.owner.getImageHeight(this.imageIndex);
      } else {
         this.imageWidth = -1;
         this.imageHeight = -1;
      }

   }

   private void init(String label, boolean selected, int imageIndex) {
      this.label = label;
      this.selected = selected;
      this.imageIndex = imageIndex;
      this.updateImageSize();
   }

   public ListItem(ChoiceGroup owner, String label, boolean selected, int imageIndex) {
      // The owner must be set before init, because init calls updateImageSize, which queries the
      // owner.
      this.owner = owner;
      this.init(label, selected, imageIndex);
   }

   public ListItem(ChoiceGroup owner, String label, int imageIndex) {
      this.owner = owner;
      this.init(label, false, imageIndex);
   }

   public ListItem(ChoiceGroup owner, String label) {
      this.owner = owner;
      this.init(label, false, -1);
   }
}
