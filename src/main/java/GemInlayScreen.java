/*
 * Runs a shop screen on top of a GameCanvas, which supplies the images, the bag, the grid cursor
 * (score) and the pending item. The screen has four modes, selected by state: a menu (0), a buy
 * grid (1), a sell grid (2) and a multi-step gem inlay flow (3) whose step is held in currentCase.
 * The move methods and confirm react to key input by changing state, selectedIndex, tierIndex or
 * canvas.score, usually followed by canvas.refreshInfo. render then draws whatever those fields
 * select, on every frame. returnToMenu leaves any mode and puts back the items the inlay flow has
 * taken out of the bag, and clearMessage hides the buy result icon.
 */
import javax.microedition.lcdui.Graphics;

public final class GemInlayScreen
{
  /**
   * Shared canvas that owns every image, layout coordinate, the bag Vector and the grid cursor
   * index score that this screen reads and moves.
   */
  public GameCanvas canvas;
  /**
   * Gem chosen in inlay step 3. One unit of it has already been taken from the bag, so
   * returnToMenu must give it back if the flow is abandoned.
   */
  public ItemSprite gemItem;
  /**
   * Equipment chosen in inlay step 1 and removed from the bag. It goes back into the bag only
   * after a successful inlay or through returnToMenu.
   */
  public ItemSprite targetItem;
  /**
   * Item ids shown in the buy grid. They are 1-based, so render subtracts 1 to index the
   * GameDataTables arrays. The field stays null until a buy entry is confirmed.
   */
  public int[ ] shopItemIds;
  /**
   * state picks the mode (0 menu, 1 buy, 2 sell, 3 inlay). selectedIndex is the menu row.
   * messageCode is 0 for no icon, otherwise a 1-based index into messageImages. tierIndex is the
   * row in the gemCosts pairs. currentCase is the inlay step, 0 to 5.
   */
  public int state, selectedIndex, messageCode, tierIndex, currentCase;
  private boolean inlaySucceeded;
  /**
   * Frame counter for the inlay progress bar. It runs from 0 up to 20, and confirm in step 5 waits
   * for the value 20.
   */
  private byte animTimer;
  
  /**
   * Only stores the canvas. Every other field starts at zero or null, so nothing can be drawn in
   * modes 1 to 3 until confirm has set them up.
   */
  public GemInlayScreen(GameCanvas canvas)
  {
    super();
    this.gemItem = null;
    this.targetItem = null;
    this.shopItemIds = null;
    this.state = 0;
    this.selectedIndex = 0;
    this.messageCode = 0;
    this.tierIndex = 0;
    this.currentCase = 0;
    // inlaySucceeded starts true, and only the tier roll changes it.
    this.inlaySucceeded = true;
    this.animTimer = 0;
    
    try{
      this.canvas = canvas;
      
    }
    catch (Exception e){}
  }
  
  /**
   * Draws the bar image at the first point and the current gold amount right-aligned at the second
   * point, so the bar and the number can be centred separately.
   */
  public final void drawGold(Graphics g, int x1, int y1, int x2, int y2)
  {
    g.drawImage(this.canvas.barImage, x1, y1, 0);
    this.canvas.drawNumberRight(g, Unit.gold, x2, y2, this.canvas.digitsImage);
  }
  
  /**
   * Code 1 draws messageImages[0], code 2 draws messageImages[1], and so on. Code 0 draws nothing.
   */
  public final void drawIcon(Graphics g, int x, int y)
  {
    if (this.messageCode != 0) g.drawImage(this.canvas.messageImages[this.messageCode - 1], x, y, 0);
  }
  
  /**
   * Clears to black first, because every mode below draws only part of the screen and would
   * otherwise leave earlier frames visible.
   */
  public final void render(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    switch (this.state)
    {
      case 0:
      {
        g.drawImage(this.canvas.shopImage, this.canvas.shopX, this.canvas.shopY, 0);
        
        // The menu in canvas state 24 has three entries, the other one five
        if (this.canvas.state == 24)
        {
          for (byte row = 0; row < 3; ++row)
          {
            // Row pitch is the key image height plus 14 pixels. With a 20-pixel key image the
            // three keys sit at shopY+72, shopY+106 and shopY+140.
            g.drawImage(this.canvas.shopKeyImages[6], this.canvas.shopX + 33 + 16, this.canvas.shopY + 48 + row * (14 + this.canvas.shopKeyImages[6].getHeight()) + 24, 0);
          }
          
          // The three label images are placed explicitly in the order 5, 3, 4. centerX on the two
          // heights centres a label vertically within its key image.
          g.drawImage(this.canvas.shopKeyImages[5], this.canvas.shopX + 68 + 34, this.canvas.shopY + 48 + GameCanvas.centerX(this.canvas.shopKeyImages[6].getHeight(), this.canvas.shopKeyImages[0].getHeight()) + 24, 0);
          g.drawImage(this.canvas.shopKeyImages[3], this.canvas.shopX + 68 + 34, this.canvas.shopY + 48 + 1 * (14 + this.canvas.shopKeyImages[6].getHeight()) + GameCanvas.centerX(this.canvas.shopKeyImages[6].getHeight(), this.canvas.shopKeyImages[0].getHeight()) + 24, 0);
          g.drawImage(this.canvas.shopKeyImages[4], this.canvas.shopX + 68 + 34, this.canvas.shopY + 48 + 2 * (14 + this.canvas.shopKeyImages[6].getHeight()) + GameCanvas.centerX(this.canvas.shopKeyImages[6].getHeight(), this.canvas.shopKeyImages[0].getHeight()) + 24, 0);
          // The pointer follows selectedIndex with the same row pitch as the keys, 3 pixels lower.
          g.drawImage(this.canvas.pointerImage, this.canvas.shopX + 44 + 34, this.canvas.shopY + 48 + this.selectedIndex * (14 + this.canvas.shopKeyImages[6].getHeight()) + GameCanvas.centerX(this.canvas.shopKeyImages[6].getHeight(), this.canvas.shopKeyImages[0].getHeight()) + 24 + 3, 0);
          
          break;
        }
        

        // The five-entry menu starts higher (offset 17+8 instead of 48+24), and row n uses label
        // image n directly.
        for (byte row = 0; row < 5; ++row)
        {
          g.drawImage(this.canvas.shopKeyImages[6], this.canvas.shopX + 33 + 16, this.canvas.shopY + 17 + row * (14 + this.canvas.shopKeyImages[6].getHeight()) + 8, 0);
          g.drawImage(this.canvas.shopKeyImages[row], this.canvas.shopX + 68 + 34, this.canvas.shopY + 17 + row * (14 + this.canvas.shopKeyImages[6].getHeight()) + GameCanvas.centerX(this.canvas.shopKeyImages[6].getHeight(), this.canvas.shopKeyImages[0].getHeight()) + 8, 0);
        }
        
        // Same pointer rule as the three-entry menu, but with this menu's top offset and a smaller
        // x shift.
        g.drawImage(this.canvas.pointerImage, this.canvas.shopX + 44 + 22, this.canvas.shopY + 17 + this.selectedIndex * (14 + this.canvas.shopKeyImages[6].getHeight()) + GameCanvas.centerX(this.canvas.shopKeyImages[6].getHeight(), this.canvas.shopKeyImages[0].getHeight()) + 8 + 3, 0);
        
        break;
      }
      

      case 1:
        g.drawImage(this.canvas.shopImage, this.canvas.shopX, this.canvas.shopY, 0);
        
        this.drawGold(g, this.canvas.shopX + 94 + 47, this.canvas.shopY + GameCanvas.centerX(this.canvas.gridY - this.canvas.shopY - 25, this.canvas.barImage.getHeight()) + 6, this.canvas.shopX + 112 + 56, this.canvas.shopY + GameCanvas.centerX(this.canvas.gridY - this.canvas.shopY - 25, this.canvas.digitsImage.getHeight()) + 6);
        
        g.drawImage(this.canvas.gemImage, this.canvas.textBoxX, this.canvas.textBoxY - 25, 0);
        
        // The grid always has 4 rows of cols cells. For example, cell 5 with 4 columns sits
        // in column 1, row 1.
        for (int cell = 0; cell < 4 * this.canvas.cols; ++cell)
        {
          // Every cell gets a background slot image, even past the end of the list, so the grid
          // always shows 4 rows of empty slots.
          g.drawImage(this.canvas.healthBarImage, this.canvas.gridX + cell % this.canvas.cols * this.canvas.healthBarImage.getWidth(), this.canvas.gridY - 25 + cell / this.canvas.cols * this.canvas.healthBarImage.getHeight() + 12, 0);
          
          if (cell < this.shopItemIds.length)
          {
            // Builds a new ItemSprite on each frame from the id's table rows, drawn 5 pixels up
            // and left of the slot so the icon overlaps its frame.
            new ItemSprite(this.canvas, this.shopItemIds[cell], GameDataTables.itemStats[this.shopItemIds[cell] - 1], GameDataTables.itemDescriptions[this.shopItemIds[cell] - 1], GameDataTables.itemNames[this.shopItemIds[cell] - 1]).draw(g, this.canvas.gridX + cell % this.canvas.cols * this.canvas.healthBarImage.getWidth() - 5, this.canvas.gridY - 25 + cell / this.canvas.cols * this.canvas.healthBarImage.getHeight() - 5 + 12);
          }
        }
        
        // The cursor is drawn at the cell indexed by canvas.score, with a width of one fifth of
        // cursorImage.
        this.canvas.drawCursor(g, this.canvas.gridX + this.canvas.score % this.canvas.cols * this.canvas.healthBarImage.getWidth() - 1, this.canvas.gridY - 25 + this.canvas.score / this.canvas.cols * this.canvas.healthBarImage.getHeight() + 12, this.canvas.cursorImage.getWidth() / 5, this.canvas.cursorImage.getHeight());
        
        g.setColor(16777215);
        
        if (this.canvas.pendingItem != null)
        {
          // The clip keeps the scrolling text inside the text box, 3 pixels in from its top and
          // bottom edges.
          g.setClip(this.canvas.textBoxX, this.canvas.textBoxY + 3 - 25, this.canvas.gemImage.getWidth(), this.canvas.gemImage.getHeight() - 6);
          for (int line = 0; line < this.canvas.textBox.lines.size(); ++line)
          {
            // Each line is centred horizontally in the box and shifted vertically by the shared
            // textScroll offset.
            g.drawSubstring((String)this.canvas.textBox.lines.elementAt(line), 0, ((String)this.canvas.textBox.lines.elementAt(line)).length(), this.canvas.textBoxX + GameCanvas.centerX(this.canvas.gemImage.getWidth(), this.canvas.font.substringWidth((String)this.canvas.textBox.lines.elementAt(line), 0, ((String)this.canvas.textBox.lines.elementAt(line)).length())), this.canvas.textBoxY - 25 + 3 + line * this.canvas.font.getHeight() + this.canvas.textScroll, 0);
          }
          
          // The message text scrolls by textScrollStep each frame and wraps back to 0 once it has moved
          // past its whole height. With 3 lines of 12 pixels it resets below -36.
          this.canvas.textScroll += this.canvas.textScrollStep;
          
          if (this.canvas.textScroll < -this.canvas.textBox.lines.size() * this.canvas.font.getHeight()) this.canvas.textScroll = 0;
          
          g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        
        // Two 44-pixel-wide windows show slices of lightImage. The left one draws the image 216
        // pixels further left, so a different slice appears than in the right window.
        g.setClip(this.canvas.shopX - 18 + 22 + (this.canvas.shopX + 22) / 2, this.canvas.shopY + 185 + 92, 44, 27);
        g.drawImage(this.canvas.lightImage, this.canvas.shopX - 18 + 22 - 216 + (this.canvas.shopX + 22) / 2, this.canvas.shopY + 185 + 92, 0);
        g.setClip(this.canvas.shopX + 22 + 30 + 29 + 47 + 64, this.canvas.shopY + 185 + 92, 43, 27);
        g.drawImage(this.canvas.lightImage, this.canvas.shopX + 22 + 30 + 29 + 47 + 64, this.canvas.shopY + 185 + 92, 0);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        
        // The message icon is vertically centred in the band between the top of the shop image and
        // the top of the grid.
        this.drawIcon(g, this.canvas.gridX, this.canvas.shopY + GameCanvas.centerX(this.canvas.gridY - this.canvas.shopY - 25, this.canvas.messageImages[0].getHeight()));
        break;
      

      case 2:
        // renderBag draws the whole sell grid, including its own screen clear and the right-hand
        // light slice.
        this.renderBag(g);
        
        g.setClip(this.canvas.shopX - 18 + 22 + (this.canvas.shopX + 22) / 2, this.canvas.shopY + 185 + 92, 44, 27);
        // The left window here shifts lightImage a further 44 pixels left, so the sell view shows
        // the next slice over from the one in the buy view.
        g.drawImage(this.canvas.lightImage, this.canvas.shopX - 18 + 22 - 216 - 44 + (this.canvas.shopX + 22) / 2, this.canvas.shopY + 185 + 92, 0);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        break;
      

      case 3:
        // Inlay steps 0 and 2 show script text, steps 1 and 3 show the bag for picking, step 4
        // shows the tier table and step 5 shows the progress and result.
        switch (this.currentCase)
        {
          case 0:
          case 2:
            this.canvas.drawInlayText(g);
            break;
          

          case 1:
          case 3:
            this.renderBag(g);
            break;
          

          case 4:
            g.drawImage(this.canvas.shopImage, this.canvas.shopX, this.canvas.shopY, 0);
            g.drawImage(this.canvas.inlayImage, this.canvas.shopX + 17, this.canvas.shopY + 24, 0);
            // Tier rows are 39 pixels apart. The pointer sits on the row indexed by tierIndex.
            g.drawImage(this.canvas.pointerImage, this.canvas.shopX + 21, this.canvas.shopY + 30 + this.tierIndex * 39, 0);
            

            // Each tier is a pair of values: cost, then success rate
            for (int tier = 0; tier < GameDataTables.gemCosts.length / 2; ++tier)
            {
              // Tier t's cost is drawn in the left column and its rate in the right column, at y
              // shopY+34+39t. For example, tier 1 is drawn at shopY+73.
              this.canvas.drawNumberLeft(g, GameDataTables.gemCosts[tier * 2], this.canvas.shopX + 62 + 31 - 5 + this.canvas.digitsImage.getWidth() / 10 * 3, this.canvas.shopY + 30 + 4 + tier * 39, this.canvas.digitsImage);
              

              this.canvas.drawNumberLeft(g, GameDataTables.gemCosts[tier * 2 + 1], this.canvas.shopX + 131 + 65 - 5 + this.canvas.digitsImage.getWidth() / 10 * 2, this.canvas.shopY + 30 + 4 + tier * 39, this.canvas.digitsImage);
            }
            
            break;
          



          case 5:
            g.drawImage(this.canvas.shopImage, this.canvas.shopX, this.canvas.shopY, 0);
            

            g.drawImage(this.canvas.gemImage, this.canvas.shopX + GameCanvas.centerX(this.canvas.shopImage.getWidth(), this.canvas.gemImage.getWidth()), this.canvas.shopY + GameCanvas.centerX(this.canvas.shopImage.getHeight(), this.canvas.gemImage.getHeight()), 0);
            

            g.setColor(229, 0, 0);
            

            // For 20 frames after the tier confirm resets animTimer, the animation plays and the
            // bar fills. At 20 the timer stops advancing and the result text appears.
            if (this.animTimer != 20)
            {
              ++this.animTimer;
              
              // looping is turned off so goodsAnim plays through once during these frames.
              this.canvas.goodsAnim.looping = false;
              this.canvas.goodsAnim.update();
              this.canvas.goodsAnim.draw(g, 25 + this.canvas.shopX + GameCanvas.centerX(this.canvas.shopImage.getWidth(), this.canvas.gemImage.getWidth() + 3), 14 + this.canvas.shopY + GameCanvas.centerX(this.canvas.shopImage.getHeight(), this.canvas.gemImage.getHeight()) + 10);
              


              // A 2-pixel-high clip around the bar strip also clips the moving mark drawn below
              // it.
              g.setClip(this.canvas.shopX + GameCanvas.centerX(this.canvas.shopImage.getWidth(), this.canvas.gemImage.getWidth()) + 4, this.canvas.shopY + GameCanvas.centerX(this.canvas.shopImage.getHeight(), this.canvas.gemImage.getHeight()) + 44, this.canvas.gemImage.getWidth() - 8, 2);
              

              g.fillRect(this.canvas.shopX + GameCanvas.centerX(this.canvas.shopImage.getWidth(), this.canvas.gemImage.getWidth()) + 4, this.canvas.shopY + GameCanvas.centerX(this.canvas.shopImage.getHeight(), this.canvas.gemImage.getHeight()) + 44, this.canvas.gemImage.getWidth() - 8, 2);
              

              // The mark moves across the bar in proportion to animTimer/20. With a gem image 108
              // pixels wide the bar is 100 pixels, so at frame 10 the mark is 50 pixels in.
              g.drawImage(this.canvas.inlayMarkImage, this.canvas.shopX + GameCanvas.centerX(this.canvas.shopImage.getWidth(), this.canvas.gemImage.getWidth()) + 4 + (this.canvas.gemImage.getWidth() - 8) * this.animTimer / 20, this.canvas.shopY + GameCanvas.centerX(this.canvas.shopImage.getHeight(), this.canvas.gemImage.getHeight()) + 44, 0);
              

              g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            }
            else
            {
              g.setColor(16777215);
              
              // The roll in the tier step of confirm sets inlaySucceeded.
              if (this.inlaySucceeded)
              {
                // The result text is centred within the gem image, which is itself centred in the
                // shop image.
                g.drawSubstring("镶嵌成功", 0, 4, this.canvas.shopX + GameCanvas.centerX(this.canvas.shopImage.getWidth(), this.canvas.gemImage.getWidth()) + GameCanvas.centerX(this.canvas.gemImage.getWidth(), this.canvas.font.stringWidth("镶嵌成功")), this.canvas.shopY + GameCanvas.centerX(this.canvas.shopImage.getHeight(), this.canvas.gemImage.getHeight()) + GameCanvas.centerX(this.canvas.gemImage.getHeight(), this.canvas.font.getHeight()), 0);

              }
              else
              {

                g.drawSubstring("镶嵌失败", 0, 4, this.canvas.shopX + GameCanvas.centerX(this.canvas.shopImage.getWidth(), this.canvas.gemImage.getWidth()) + GameCanvas.centerX(this.canvas.gemImage.getWidth(), this.canvas.font.stringWidth("镶嵌成功")), this.canvas.shopY + GameCanvas.centerX(this.canvas.shopImage.getHeight(), this.canvas.gemImage.getHeight()) + GameCanvas.centerX(this.canvas.gemImage.getHeight(), this.canvas.font.getHeight()), 0);
              }
            }
            break;
        }
        
        break;
    }
  }
  
  /**
   * Draws the bag instead of a shop list. Both the sell mode and inlay steps 1 and 3 use it.
   */
  public final void renderBag(Graphics g)
  {
    // renderBag clears the whole screen itself, so the sell view and the inlay picking steps can
    // call it on its own.
    g.setColor(0);
    g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    g.drawImage(this.canvas.shopImage, this.canvas.shopX, this.canvas.shopY, 0);
    this.drawGold(g, this.canvas.shopX + 94 + 47, this.canvas.shopY + GameCanvas.centerX(this.canvas.gridY - 25 - this.canvas.shopY, this.canvas.barImage.getHeight()) + 6, this.canvas.shopX + 112 + 56, this.canvas.shopY + GameCanvas.centerX(this.canvas.gridY - 25 - this.canvas.shopY, this.canvas.digitsImage.getHeight()) + 6);
    
    g.drawImage(this.canvas.gemImage, this.canvas.textBoxX, this.canvas.textBoxY - 25, 0);
    
    for (int cell = 0; cell < 4 * this.canvas.cols; ++cell)
    {
      g.drawImage(this.canvas.healthBarImage, this.canvas.gridX + cell % this.canvas.cols * this.canvas.healthBarImage.getWidth(), this.canvas.gridY - 25 + cell / this.canvas.cols * this.canvas.healthBarImage.getHeight() + 12, 0);
      
      // Cells past the end of the bag are left as empty slots. The items are drawn straight from
      // canvas.bag in bag order.
      if (cell < this.canvas.bag.size())
      {
        ItemSprite item = (ItemSprite)this.canvas.bag.elementAt(cell);
        item.draw(g, this.canvas.gridX + cell % this.canvas.cols * this.canvas.healthBarImage.getWidth() - 5, this.canvas.gridY - 25 + cell / this.canvas.cols * this.canvas.healthBarImage.getHeight() + 12 - 5);
      }
    }
    

    // The cursor uses the same cell-to-pixel rule as the grid, so score maps directly onto a bag
    // index.
    this.canvas.drawCursor(g, this.canvas.gridX + this.canvas.score % this.canvas.cols * this.canvas.healthBarImage.getWidth() - 1, this.canvas.gridY - 25 + this.canvas.score / this.canvas.cols * this.canvas.healthBarImage.getHeight() + 12, this.canvas.cursorImage.getWidth() / 5, this.canvas.cursorImage.getHeight());
    
    g.setColor(16777215);
    
    if (this.canvas.pendingItem != null)
    {
      // This clip is 3 pixels shorter at the bottom than the buy-grid clip.
      g.setClip(this.canvas.textBoxX, this.canvas.textBoxY + 3 - 25, this.canvas.gemImage.getWidth(), this.canvas.gemImage.getHeight() - 6 - 3);
      for (int line = 0; line < this.canvas.textBox.lines.size(); ++line)
      {
        g.drawSubstring((String)this.canvas.textBox.lines.elementAt(line), 0, ((String)this.canvas.textBox.lines.elementAt(line)).length(), this.canvas.textBoxX + GameCanvas.centerX(this.canvas.gemImage.getWidth(), this.canvas.font.substringWidth((String)this.canvas.textBox.lines.elementAt(line), 0, ((String)this.canvas.textBox.lines.elementAt(line)).length())), this.canvas.textBoxY + 3 - 25 + line * this.canvas.font.getHeight() + this.canvas.textScroll, 0);
      }
      
      // The same wrap rule as the buy grid: the shared textScroll resets to 0 once the text has
      // scrolled past its own height.
      this.canvas.textScroll += this.canvas.textScrollStep;
      
      if (this.canvas.textScroll < -this.canvas.textBox.lines.size() * this.canvas.font.getHeight()) this.canvas.textScroll = 0;
      
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
    
    // Only the right light slice is drawn here. The sell mode adds the left slice after calling
    // this method.
    g.setClip(this.canvas.shopX + 22 + 30 + 29 + 47 + 64, this.canvas.shopY + 185 + 92, 44, 27);
    g.drawImage(this.canvas.lightImage, this.canvas.shopX + 22 + 30 + 29 + 47 + 64, this.canvas.shopY + 185 + 92, 0);
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
  }
  
  /**
   * Grids move up one row by subtracting cols, and only when the result stays at 0 or above. With
   * 4 columns, score 5 becomes 1, while score 2 stays put.
   */
  public final void moveUp()
  {
    switch (this.state)
    {
      case 0:
        if (this.selectedIndex - 1 >= 0) --this.selectedIndex;
        
        System.out.println("select: " + this.selectedIndex);
        return;
      

      case 1:
      case 2:
        if (this.canvas.score - this.canvas.cols >= 0)
        {
          this.canvas.score -= this.canvas.cols;
          // Each accepted cursor move calls refreshInfo: with 1 in the buy and sell grids, and
          // with 2 in the inlay picking steps.
          this.canvas.refreshInfo(1);
        }
        
        System.out.println("buySuffix: " + this.canvas.score);
        return;
      

      case 3:
        switch (this.currentCase)
        {
          case 1:
          case 3:
            if (this.canvas.score - this.canvas.cols >= 0)
            {
              this.canvas.score -= this.canvas.cols;
              this.canvas.refreshInfo(2);
            }
            
            System.out.println("buySuffix: " + this.canvas.score);
            return;
          

          case 4:
            // Tier selection wraps around: moving up from tier 0 selects the last pair in
            // gemCosts.
            --this.tierIndex;
            if (this.tierIndex < 0) this.tierIndex = GameDataTables.gemCosts.length / 2 - 1;
            
            return;
        }
        
        return;
    }
    
  }
  
  /**
   * Moves down one row only if the target index exists. With 10 items and 4 columns, score 5 can
   * move to 9, but score 6 cannot move to 10.
   */
  public final void moveDown()
  {
    switch (this.state)
    {
      case 0:
        // The three-entry menu stops at row 2 and the five-entry menu at row 4. Neither wraps.
        if (this.canvas.state == 24)
        {
          if (this.selectedIndex + 1 <= 2) ++this.selectedIndex;
          
        }
        else if (this.selectedIndex + 1 <= 4) ++this.selectedIndex;
        
        System.out.println("select: " + this.selectedIndex);
        return;
      

      case 1:
        // The buy grid is bounded by the id table length, and the sell grid below is bounded by
        // the bag size.
        if (this.canvas.score + this.canvas.cols <= this.shopItemIds.length - 1)
        {
          this.canvas.score += this.canvas.cols;
          this.canvas.refreshInfo(1);
        }
        
        System.out.println("buySuffix: " + this.canvas.score);
        return;
      

      case 2:
        if (this.canvas.score + this.canvas.cols <= this.canvas.bag.size() - 1)
        {
          this.canvas.score += this.canvas.cols;
          this.canvas.refreshInfo(1);
        }
        
        System.out.println("buySuffix: " + this.canvas.score);
        return;
      

      case 3:
        switch (this.currentCase)
        {
          case 1:
          case 3:
            if (this.canvas.score + this.canvas.cols <= this.canvas.bag.size() - 1)
            {
              this.canvas.score += this.canvas.cols;
              this.canvas.refreshInfo(2);
            }
            
            System.out.println("buySuffix: " + this.canvas.score);
            return;
          

          case 4:
            // Moving down from the last tier wraps back to tier 0.
            ++this.tierIndex;
            if (this.tierIndex >= GameDataTables.gemCosts.length / 2) this.tierIndex = 0;
            
            return;
        }
        
        return;
    }
    
  }
  
  /**
   * Moves the index back by one, so pressing left in column 0 lands on the last cell of the
   * previous row.
   */
  public final void moveLeft()
  {
    switch (this.state)
    {
      case 1:
      case 2:
        if (this.canvas.score > 0)
        {
          --this.canvas.score;
          this.canvas.refreshInfo(1);
        }
        
        System.out.println("buySuffix: " + this.canvas.score);
        return;
      

      case 3:
        switch (this.currentCase)
        {
          case 1:
          case 3:
            if (this.canvas.score > 0)
            {
              --this.canvas.score;
              this.canvas.refreshInfo(2);
            }
            
            System.out.println("buySuffix: " + this.canvas.score);
            return;
        }
        
        return;
    }
    
  }
  
  /**
   * Moves the index forward by one, so pressing right in the last column continues on the next
   * row, up to the last item.
   */
  public final void moveRight()
  {
    switch (this.state)
    {
      case 1:
        if (this.canvas.score < this.shopItemIds.length - 1)
        {
          ++this.canvas.score;
          this.canvas.refreshInfo(1);
        }
        
        System.out.println("buySuffix: " + this.canvas.score);
        return;
      

      case 2:
        if (this.canvas.score < this.canvas.bag.size() - 1)
        {
          ++this.canvas.score;
          this.canvas.refreshInfo(1);
        }
        
        System.out.println("buySuffix: " + this.canvas.score);
        return;
      

      case 3:
        switch (this.currentCase)
        {
          case 1:
          case 3:
            if (this.canvas.score < this.canvas.bag.size() - 1)
            {
              ++this.canvas.score;
              this.canvas.refreshInfo(2);
            }
            
            System.out.println("buySuffix: " + this.canvas.score);
            return;
        }
        
        return;
    }
    
  }
  
  /**
   * Acts on the current mode: the menu picks a mode or leaves, the buy and sell grids trade the
   * item under the cursor, and the inlay flow advances one step at a time.
   */
  public final void confirm()
  {
    switch (this.state)
    {

      case 0:
        if (this.canvas.state == 24)
        {
          switch (this.selectedIndex)
          {

            case 0:
              System.out.println("购买药水");
              // shopItemIds selects which id table the buy grid shows, and it also bounds the
              // cursor in moveDown and moveRight.
              this.shopItemIds = GameDataTables.potionIds;
              this.state = 1;
              this.canvas.score = 0;
              this.canvas.refreshInfo(1);
              break;
            

            case 1:
              System.out.println("卖东西");
              this.state = 2;
              this.canvas.score = 0;
              this.canvas.refreshInfo(1);
              break;
            

            case 2:
              // canvas.state is 6 while the exit script starts and is set to 23 once startScript
              // returns.
              this.canvas.state = 6;
              this.canvas.startScript(GameDataTables.shopSceneId);
              this.canvas.state = 23;
              break;
          }
          
        }
        else switch (this.selectedIndex)
        {
            

          case 0:
            System.out.println("购买武器");
            this.shopItemIds = GameDataTables.weaponIds;
            this.state = 1;
            this.canvas.score = 0;
            this.canvas.refreshInfo(1);
            
            break;
            

          case 1:
            System.out.println("购买宝石");
            this.shopItemIds = GameDataTables.gemIds;
            this.state = 1;
            this.canvas.score = 0;
            this.canvas.refreshInfo(1);
            
            break;
            

          case 2:
            // Until canvas.tipShown is set, this entry only shows a prompt (code 9) and does not
            // enter the inlay flow.
            if (!this.canvas.tipShown)
            {
              this.canvas.showPrompt("是否开启合成功能", 9);
            }
            else
            {
              System.out.println("镶嵌宝石");
              // Enters inlay step 0 and starts the first stage script, whose text confirm pages
              // through in step 0.
              this.state = 3;
              this.canvas.score = 0;
              this.currentCase = 0;
              this.canvas.startScript(GameDataTables.stageIds[0]);
            }
            

            break;
            

          case 3:
            System.out.println("卖东西");
            this.state = 2;
            this.canvas.score = 0;
            this.canvas.refreshInfo(1);
            
            break;
            
          case 4:
            this.canvas.state = 6;
            this.canvas.startScript(GameDataTables.weaponShopSceneId);
            // The weapon shop exit uses its own scene id and leaves canvas.state at 26 instead of
            // 23.
            this.canvas.state = 26;
            break;
        }
        
        
        break;
      

      case 1:
        // The price check uses stat0 of the pending item before addToBag. A player short of gold
        // gets message code 3, and the bag is unchanged.
        if (Unit.gold >= this.canvas.pendingItem.stat0)
        {
          this.canvas.addToBag(this.canvas.pendingItem);
          this.canvas.refreshInfo(1);
          

          // messageCode is read after addToBag. Gold is deducted only for code 1, and code 2 leaves
          // it untouched. drawIcon then shows the image for that code.
          switch (this.messageCode)
          {
            case 1:
              Unit.gold -= this.canvas.pendingItem.stat0;
              System.out.println("购买成功");
              break;
            

            case 2:
              System.out.println("物品栏满了");
              break;
          }
          
        }
        else
        {
          // Code 3 makes drawIcon show messageImages[2] until clearMessage resets it.
          this.messageCode = 3;
          System.out.println("金币不够");
        }
        
        break;
        

      case 2:
        // Selling only works when the cursor is on a real bag slot and an item is pending.
        if (this.canvas.score < this.canvas.bag.size())
        {
          if (this.canvas.pendingItem != null)
          {
            // Each confirm sells one unit for its full stat0 value. The slot is removed from the
            // bag only when the count reaches 0.
            Unit.gold += this.canvas.pendingItem.stat0;
            --this.canvas.pendingItem.count;
            
            if (this.canvas.pendingItem.count == 0)
            {
              this.canvas.bag.removeElementAt(this.canvas.score);
              this.canvas.refreshInfo(1);

            }
            
          }
          
        }
        
        break;
        

      case 3:
        switch (this.currentCase)
        {
          case 0:
            // Stays on the text until advanceTextPage reports the end. It then moves to the
            // picking step with the cursor reset to 0.
            if (this.canvas.advanceTextPage())
            {
              ++this.currentCase;
              this.canvas.score = 0;
              this.canvas.refreshInfo(2);
            }
            
            break;


          case 1:
            // Only equipment with at least one free gem slot can be chosen
            if ((this.canvas.pendingItem != null) && ((this.canvas.pendingItem.category == 2) || (this.canvas.pendingItem.category == 3) || (this.canvas.pendingItem.category == 4)) && ((this.canvas.pendingItem.values[0] == 0) || (this.canvas.pendingItem.values[1] == 0) || (this.canvas.pendingItem.values[2] == 0) || (this.canvas.pendingItem.values[3] == 0)))
            {
              // The chosen equipment is taken out of the bag so that step 3 cannot pick it as a
              // gem. It is held in targetItem until the flow ends.
              this.targetItem = ((ItemSprite)this.canvas.bag.elementAt(this.canvas.score));
              this.canvas.bag.removeElementAt(this.canvas.score);
              ++this.currentCase;
              // Starts the second stage script, which step 2 pages through.
              this.canvas.startScript(GameDataTables.stageIds[1]);
            }
            

            break;
            



          case 2:
            if (this.canvas.advanceTextPage())
            {
              ++this.currentCase;
              this.canvas.score = 0;
              this.canvas.refreshInfo(2);
            }
            
            break;
            

          case 3:
            // Only items of category 10 are accepted as gems. Any other item is ignored and the
            // step stays at 3.
            if ((this.canvas.pendingItem != null) && (this.canvas.pendingItem.category == 10))
            {
              // One gem unit is consumed now. Its slot is removed only when the count drops to 0,
              // which returnToMenu checks to decide how to give the unit back.
              this.gemItem = ((ItemSprite)this.canvas.bag.elementAt(this.canvas.score));
              --this.gemItem.count;
              if (this.gemItem.count <= 0) { this.canvas.bag.removeElementAt(this.canvas.score);
              }
              ++this.currentCase;
              // The tier table always opens on tier 0.
              this.tierIndex = 0;
            }
            
            break;
            

          case 4:
            // The cost is the first value of the selected pair. Without enough gold the confirm
            // does nothing and the step stays at 4.
            if (Unit.gold >= GameDataTables.gemCosts[(this.tierIndex * 2)])
            {
              Unit.gold -= GameDataTables.gemCosts[(this.tierIndex * 2)];
              // The step advances before the roll, so step 5 runs whether the inlay succeeds or
              // fails.
              ++this.currentCase;
              

              int roll = GameCanvas.randomInt(100);
              
              // The roll is compared with the tier's rate, the second value of the pair, and a
              // roll equal to the rate counts as a success.
              if (roll <= GameDataTables.gemCosts[(this.tierIndex * 2 + 1)])
              {
                this.inlaySucceeded = true;
                
                // Fills only the first zero slot with the gem's type, and the break stops after
                // that slot. Step 1 accepted only items showing a free slot.
                for (int slot = 0; slot < this.targetItem.values.length; ++slot)
                {
                  if (this.targetItem.values[slot] == 0)
                  {
                    this.targetItem.values[slot] = this.gemItem.type;
                    
                    // Appends the gem label and each of its non-zero stats to the description, one
                    // per line, in the order attack, agility, MP, HP, skill and defence.
                    this.targetItem.description += "\n" + this.gemItem.label;
                    
                    if (this.gemItem.stat5 != 0)
                    {
                      this.targetItem.description += "\n攻击:" + this.gemItem.stat5;
                    }
                    
                    if (this.gemItem.stat7 != 0)
                    {
                      this.targetItem.description += "\n敏捷:" + this.gemItem.stat7;
                    }
                    
                    if (this.gemItem.stat4 != 0)
                    {
                      this.targetItem.description += "\nMP:" + this.gemItem.stat4;
                    }
                    
                    if (this.gemItem.stat2 != 0)
                    {
                      this.targetItem.description += "\nHP:" + this.gemItem.stat2;
                    }
                    
                    if (this.gemItem.stat8 != 0)
                    {
                      this.targetItem.description += "\n武技:" + this.gemItem.stat8;
                    }
                    
                    if (this.gemItem.stat6 != 0)
                    {
                      this.targetItem.description += "\n防御:" + this.gemItem.stat6;
                    }
                    
                    break;
                  }
                }
              }
              else
              {
                // On failure the gem unit is already gone, and step 5 does not return targetItem
                // to the bag.
                this.inlaySucceeded = false;
              }
              
              // Restarting animTimer at 0 gives step 5 its 20-frame animation.
              this.animTimer = 0;
            }
            
            break;
          



          case 5:
            // Confirm is ignored until the animation has finished, so the result is always shown
            // before the screen returns to the menu.
            if (this.animTimer == 20)
            {
              // Only a successful inlay puts the equipment back, appending it at the end of the
              // bag.
              if (this.inlaySucceeded) this.canvas.bag.addElement(this.targetItem);
              
              this.targetItem = null;
              this.gemItem = null;
              // Returns straight to the menu, keeping the old selectedIndex.
              this.state = 0;
            }
            
            break;
        }
        
        break;
    }
    
  }
  
  /**
   * Leaves any mode for the menu. During inlay step 5 it does nothing, so the outcome cannot be
   * skipped.
   */
  public final void returnToMenu()
  {
    if (this.state != 0)
    {
      if (this.state == 3)
      {
        if (this.currentCase == 5) return;
        
        if (this.targetItem != null)
        {
          // Returned equipment is appended to the end of the bag, not put back at its old index.
          this.canvas.bag.addElement(this.targetItem);
          this.targetItem = null;
        }
        
        if (this.gemItem != null)
        {
          // A count of 0 or less means the gem's slot was removed, so one unit is added back to
          // the bag with addToBag.
          if (this.gemItem.count <= 0)
          {
            this.gemItem.count = 1;
            this.canvas.addToBag(this.gemItem);

          }
          else
          {
            ((ItemSprite)this.canvas.bag.elementAt(this.canvas.score)).count += 1;
          }
          
          this.gemItem = null;
        }
        
        // canvas.release is called only when leaving the inlay mode, not when leaving the buy or
        // sell grids.
        this.canvas.release();
      }
      
      this.state = 0;
      // The menu pointer always restarts at the top row.
      this.selectedIndex = 0;
      System.out.println("返回到选单");
    }
  }
  
  /**
   * Sets messageCode back to 0 so that drawIcon stops drawing the buy result icon.
   */
  public final void clearMessage()
  {
    if (this.messageCode != 0) this.messageCode = 0;
  }
}
